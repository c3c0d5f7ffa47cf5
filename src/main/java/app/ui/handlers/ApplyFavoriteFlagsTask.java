/*
 * Runs on the UI thread after WordListLoader has built a map from each recent word to its favorite
 * flag, and adds one recent-word view per word to the activity in list order.
 */
package app.ui.handlers;

import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ApplyFavoriteFlagsTask implements Runnable {

    public final TranslateActivity activity;
    public final List wordList;
    public final HashMap bookmarkMap;

    public ApplyFavoriteFlagsTask(TranslateActivity activity, List wordList, HashMap bookmarkMap) {
        this.activity = activity;
        this.wordList = wordList;
        this.bookmarkMap = bookmarkMap;
    }

    @Override
    public final void run() {
        TranslateActivity activity = this.activity;
        List wordList = this.wordList;
        HashMap bookmarks = this.bookmarkMap;
        Iterator iterator = wordList.iterator();
        while (iterator.hasNext()) {
            RecentWord word = (RecentWord) iterator.next();
            // The RecentWord itself is the key, so a word missing from the map gives null, which
            // counts as not a favorite.
            Boolean isFavorite = (Boolean) bookmarks.get(word);
            // The second argument is false for every word; the third is true only for a non-null
            // true flag.
            activity.addRecentWordView(word, false, isFavorite != null && isFavorite);
        }
    }
}
