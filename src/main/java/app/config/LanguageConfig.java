/*
 * Builds, once at class load, an array of ("en", target) pairs: one for every target language code
 * except "en" itself.
 */
package app.config;

import android.util.Pair;

import app.data.LanguageCodes;

/**
 * Source and target pairs for which a one- or two-word input is also looked up in the dictionary.
 * The dictionary words are English, so every pair goes from English to another target language.
 */
public class LanguageConfig {
    public static final Pair<String, String>[] languagePairs;

    static {
        String[] targets = LanguageCodes.targetLanguages;
        @SuppressWarnings("unchecked")
        Pair<String, String>[] pairs = new Pair[targets.length - 1];
        int index = 0;
        for (String target : targets) {
            if (!"en".equals(target)) {
                // index advances only when a pair is stored, so the array fills without gaps and
                // in target order.
                pairs[index++] = new Pair<>("en", target);
            }
        }
        languagePairs = pairs;
    }
}
