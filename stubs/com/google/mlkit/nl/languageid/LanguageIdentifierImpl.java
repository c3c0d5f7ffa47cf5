// Stand-in for ML Kit language identification (com.google.mlkit:language-id, not served here;
// its on-device model is not available): tells the language from the writing system of the
// text's letters. A script used by one main language gives that language; Latin letters give
// English only when most words are common English words; anything else gives "und".
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LanguageIdentifierImpl implements LanguageIdentifier {
    /**
     * Each script gives one language, so Ukrainian or Bulgarian text gives "ru" and Persian or
     * Urdu text gives "ar", languages that ML Kit's model tells apart.
     */
    private static final Map<Character.UnicodeScript, String> SCRIPT_LANGUAGES = new EnumMap<>(Character.UnicodeScript.class);

    static {
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.HAN, "zh");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.HIRAGANA, "ja");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.KATAKANA, "ja");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.HANGUL, "ko");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.CYRILLIC, "ru");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.ARABIC, "ar");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.THAI, "th");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.DEVANAGARI, "hi");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.GREEK, "el");
        SCRIPT_LANGUAGES.put(Character.UnicodeScript.HEBREW, "iw");
    }

    private static final Set<String> COMMON_ENGLISH_WORDS = new HashSet<>(Arrays.asList(
            "the", "a", "an", "and", "or", "but", "of", "to", "in", "on", "at", "for", "with", "from", "by",
            "about", "as", "into", "over", "after", "is", "are", "was", "were", "be", "been", "am", "do",
            "does", "did", "have", "has", "had", "will", "would", "can", "could", "should", "may", "must",
            "not", "no", "yes", "i", "you", "he", "she", "it", "we", "they", "me", "him", "her", "us", "them",
            "my", "your", "his", "its", "our", "their", "this", "that", "these", "those", "what", "which",
            "who", "where", "when", "why", "how", "there", "here", "all", "some", "any", "one", "two",
            "very", "so", "if", "then", "than", "just", "also", "only", "up", "out", "good", "new", "time",
            "day", "people", "man", "woman", "go", "get", "make", "know", "think", "see", "come", "want",
            "like", "love", "work", "home", "water", "food", "thank", "thanks", "please", "hello", "hi",
            "world", "name", "friend", "today", "now", "much", "many", "more", "most", "help", "need"));

    LanguageIdentifierImpl() {
    }

    @Override
    public Task<String> identifyLanguage(String text) {
        // The task has already completed when it is returned, while ML Kit runs identification off
        // the calling thread.
        return Tasks.forResult(identify(text));
    }

    static String identify(String text) {
        if (text == null) {
            return UNDETERMINED_LANGUAGE_TAG;
        }
        Map<Character.UnicodeScript, Integer> counts = new EnumMap<>(Character.UnicodeScript.class);
        int letters = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isLetter(cp)) {
                letters++;
                Character.UnicodeScript script = Character.UnicodeScript.of(cp);
                Integer count = counts.get(script);
                counts.put(script, count == null ? 1 : count + 1);
            }
        }
        if (letters == 0) {
            return UNDETERMINED_LANGUAGE_TAG;
        }
        // Japanese writes Han characters among its kana, so any kana makes Han text Japanese.
        int kana = count(counts, Character.UnicodeScript.HIRAGANA) + count(counts, Character.UnicodeScript.KATAKANA);
        if (kana > 0) {
            counts.put(Character.UnicodeScript.HIRAGANA, kana + count(counts, Character.UnicodeScript.HAN));
            counts.remove(Character.UnicodeScript.KATAKANA);
            counts.remove(Character.UnicodeScript.HAN);
        }
        Character.UnicodeScript main = null;
        for (Map.Entry<Character.UnicodeScript, Integer> entry : counts.entrySet()) {
            if (main == null || entry.getValue() > counts.get(main)) {
                main = entry.getKey();
            }
        }
        // A script that covers less than half of the letters tells nothing reliable.
        if (counts.get(main) * 2 < letters) {
            return UNDETERMINED_LANGUAGE_TAG;
        }
        // French, Spanish or other Latin-script text that is not English gives "und" here, where
        // ML Kit's model names the language.
        if (main == Character.UnicodeScript.LATIN) {
            return isCommonEnglish(text) ? "en" : UNDETERMINED_LANGUAGE_TAG;
        }
        String language = SCRIPT_LANGUAGES.get(main);
        return language != null ? language : UNDETERMINED_LANGUAGE_TAG;
    }

    private static int count(Map<Character.UnicodeScript, Integer> counts, Character.UnicodeScript script) {
        Integer count = counts.get(script);
        return count == null ? 0 : count;
    }

    /** True when at least half of the words are common English words. */
    private static boolean isCommonEnglish(String text) {
        int words = 0;
        int english = 0;
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}']+")) {
            if (word.isEmpty()) {
                continue;
            }
            words++;
            if (COMMON_ENGLISH_WORDS.contains(word)) {
                english++;
            }
        }
        return words > 0 && english * 2 >= words;
    }
}
