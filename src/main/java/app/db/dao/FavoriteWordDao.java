/*
 * Contract for listing, adding, removing and looking up favorite entries by their text.
 */
package app.db.dao;

import com.cylerix.translate.database.model.FavoriteWord;

import java.util.List;

public interface FavoriteWordDao {
    List<FavoriteWord> getAllFavorites();
    
    void insert(FavoriteWord word);
    
    void delete(FavoriteWord word);
    
    FavoriteWord findByText(String text);
}
