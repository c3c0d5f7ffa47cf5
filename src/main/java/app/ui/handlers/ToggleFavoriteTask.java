/*
 * Toggles a recent word's favorite state in the database, then swaps its bookmark icon on the UI
 * thread. Whether the word is already a favorite is decided by a text lookup, not by id.
 */
package app.ui.handlers;

import com.cylerix.translate.database.model.FavoriteWord;
import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

import app.ui.binding.ControlsBinding;

public final class ToggleFavoriteTask implements Runnable {

    public final TranslateActivity activity;
    public final RecentWord word;
    public final ControlsBinding wordHolder;

    public ToggleFavoriteTask(TranslateActivity activity, RecentWord word, ControlsBinding wordHolder) {
        this.activity = activity;
        this.word = word;
        this.wordHolder = wordHolder;
    }

    @Override
    public final void run() {
        // The entry copies the word's id and text and is stamped with the current time; it is
        // built first because both branches pass it to the DAO.
        FavoriteWord favoriteWord =
                new FavoriteWord(this.word.getId(), this.word.getText(), System.currentTimeMillis());
        Runnable runnable;
        // A null result means the DAO found no favorite with this text, so the word is added.
        if (this.activity.favoriteWordDao.findByText(favoriteWord.getText()) == null) {
            this.activity.favoriteWordDao.insert(favoriteWord);
            runnable = new BookmarkIconRunnable(this.wordHolder);
        } else {
            // The delete uses this newly built object rather than the one just found; the DAO
            // decides which stored row it matches.
            this.activity.favoriteWordDao.delete(favoriteWord);
            runnable = new SetBookmarkIconTask(this.wordHolder);
        }
        // The icon changes only after the database write has returned.
        this.activity.runOnUiThread(runnable);
    }
}
