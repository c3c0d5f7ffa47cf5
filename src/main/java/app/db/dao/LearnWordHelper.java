/*
 * Adds JSON conversion on LearnWord and FullDefinition around the LearnWordDao calls. Reads look a
 * word up, parse its pronunciation and attach parsed definitions; writes serialize pronunciation
 * and meanings before storing.
 */
package app.db.dao;

import android.text.TextUtils;

import com.cylerix.translate.database.LearnWordDatabase;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;

import java.util.List;

/**
 * Loads and stores learned words together with their definitions.
 */
public class LearnWordHelper {

    /**
     * An empty or null lang goes to findByName, otherwise findByNameAndLang; returns null when no
     * word matches, since attachDefinitions skips a null word.
     */
    public static LearnWord findWord(String name, String lang, String targetLang) {
        LearnWordDao dao = LearnWordDatabase.getInstance().getLearnWordDao();
        LearnWord word;
        if (TextUtils.isEmpty(lang)) {
            word = dao.findByName(name); // Fallback to 'en' usually
        } else {
            word = dao.findByNameAndLang(name, lang);
        }
        
        attachDefinitions(dao, word, targetLang);
        return word;
    }

    /**
     * A null word is a no-op; an empty targetLang loads definitions in every language, and the
     * parsed list replaces word.definitions even when empty.
     */
    public static void attachDefinitions(LearnWordDao dao, LearnWord word, String targetLang) {
        if (word != null) {
            word.parsePronunciationJSON();
            List<com.cylerix.translate.parcelable.FullDefinition> definitions;
            if (!TextUtils.isEmpty(targetLang)) {
                definitions = dao.getDefinitionsByWordIdAndLang(word.id, targetLang);
            } else {
                definitions = dao.getDefinitionsByWordId(word.id);
            }
            
            if (definitions != null) {
                for (com.cylerix.translate.parcelable.FullDefinition d : definitions) {
                    d.parseMeaningJSON();
                }
                word.definitions = definitions;
            }
        }
    }

    /**
     * word.definitions must not be null or the loop throws; the word and each definition commit in
     * separate transactions, so a failing definition leaves the word and earlier definitions
     * stored.
     */
    public static void saveWithDefinitions(LearnWord word) {
        LearnWordDao dao = LearnWordDatabase.getInstance().getLearnWordDao();
        
        // Convert pronunciation to JSON for storage
        word.createPronunciationJSON();
        
        // Save Word
        dao.insertWords(word);
        
        // Save Definitions
        for (com.cylerix.translate.parcelable.FullDefinition def : word.definitions) {
            // Ensure wordId is set
            def.wordId = word.id;
            def.createMeaningJSON();
            dao.insertDefinitions(def);
        }
    }

    /**
     * Rewrites only the Word row matching word.id; stored definitions stay untouched.
     */
    public static void updateWord(LearnWord word) {
         LearnWordDao dao = LearnWordDatabase.getInstance().getLearnWordDao();
         word.createPronunciationJSON();
         dao.updateWords(word);
    }
}
