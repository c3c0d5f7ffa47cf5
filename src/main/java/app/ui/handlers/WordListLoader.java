/*
 * Loads every recent word and every favorite from the database on the calling thread. It marks a
 * recent word as a favorite when some favorite has the same text, ignoring case, and posts the
 * list and flags to ApplyFavoriteFlagsTask on the UI thread.
 */
package app.ui.handlers;

import com.cylerix.translate.database.model.FavoriteWord;
import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

import java.util.HashMap;
import java.util.List;

public final class WordListLoader implements Runnable {

    public final TranslateActivity activity;

    public WordListLoader(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<RecentWord> wordList = this.activity.recentWordDao.getAllRecentWords();
        List<FavoriteWord> favoriteWords = this.activity.favoriteWordDao.getAllFavorites();
        // Keyed by RecentWord, so two words that are equal under its equals share one entry, and
        // the later flag wins while the list still holds both.
        HashMap<RecentWord, Boolean> bookmarkFlags = new HashMap<>();
        for (RecentWord word : wordList) {
            boolean favorite = false;
            // The nested scan makes up to recent × favorites comparisons, for example 200 recent
            // words and 50 favorites give at most 10,000 checks; the break stops at the first
            // match.
            for (FavoriteWord fav : favoriteWords) {
                if (fav.getText().equalsIgnoreCase(word.getText())) {
                    favorite = true;
                    break;
                }
            }
            bookmarkFlags.put(word, favorite);
        }
        this.activity.runOnUiThread(new ApplyFavoriteFlagsTask(this.activity, wordList, bookmarkFlags));
    }
}
