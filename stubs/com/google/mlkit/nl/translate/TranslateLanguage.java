// Stand-in for ML Kit on-device translation (com.google.mlkit:translate, not served here): the
// languages it translates (the 59 listed in ML Kit's public documentation).
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class TranslateLanguage {
    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et", "fa",
            "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja", "ka", "kn",
            "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sq",
            "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"));

    private TranslateLanguage() {
    }

    /**
     * The translation language code for a BCP-47 tag ("zh-CN" gives "zh", the old code "iw" gives
     * "he"), or null when the language is not supported.
     */
    public static String fromLanguageTag(String languageTag) {
        if (languageTag == null) {
            return null;
        }
        String code = languageTag.split("[-_]")[0].toLowerCase(Locale.ROOT);
        switch (code) {
            case "iw":
                code = "he";
                break;
            case "in":
                code = "id";
                break;
            case "nb":
                code = "no";
                break;
            case "fil":
                code = "tl";
                break;
            default:
                break;
        }
        return SUPPORTED.contains(code) ? code : null;
    }
}
