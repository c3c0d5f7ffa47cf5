/*
 * Declares lookups for a random Word and for a Word matched by name.
 */
package app.db.dao;

import com.cylerix.translate.database.model.Word;

public interface WordDao {
    Word getRandom();

    Word findByName(String word);
}
