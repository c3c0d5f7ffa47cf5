// Stand-in for ML Kit language identification (com.google.mlkit:language-id, not served here).
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {
    private LanguageIdentification() {
    }

    public static LanguageIdentifier getClient() {
        return new LanguageIdentifierImpl();
    }
}
