/*
 * Contract for words and their definitions: word lookup by name with or without a source language,
 * definitions by word id with or without a target language, changes since a time, and varargs
 * inserts and updates.
 */
package app.db.dao;

import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;

import java.util.List;

public interface LearnWordDao {
    LearnWord findByName(String name);

    LearnWord findByNameAndLang(String name, String lang);
    
    List<FullDefinition> getDefinitionsByWordIdAndLang(String wordId, String targetLang);

    List<FullDefinition> getDefinitionsByWordId(String wordId);
    
    List<LearnWord> getWordsModifiedSince(long modifiedTime);

    void insertWords(LearnWord... words);
    
    void updateWords(LearnWord... words);
    
    void insertDefinitions(FullDefinition... definitions);
}
