/*
 * Contract for listing, inserting, updating, deleting and finding recent-word entries by their
 * text.
 */
package app.db.dao;

import com.cylerix.translate.database.model.RecentWord;

import java.util.List;

public interface RecentWordDao {
    List<RecentWord> getAllRecentWords();
    
    void insert(RecentWord word);
    
    void update(RecentWord word);
    
    void delete(RecentWord word);
    
    RecentWord findByText(String text);
}
