/*
 * Read-only queries over the word table: by category, every row, or one random row.
 */
package app.db.dao;

import com.cylerix.translate.database.model.CategoryWord;

import java.util.List;

public interface CategoryWordDao {
    List<CategoryWord> getWordsByCategory(String categoryId);

    List<CategoryWord> getAllWords();
    
    CategoryWord findRandomWord();
}
