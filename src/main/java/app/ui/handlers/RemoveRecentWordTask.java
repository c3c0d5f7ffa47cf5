/*
 * Deletes one recent word from the database, then removes that word's row view on the UI thread.
 */
package app.ui.handlers;

import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

import app.ui.binding.ControlsBinding;

public final class RemoveRecentWordTask implements Runnable {

    public final TranslateActivity activity;
    public final RecentWord word;
    public final ControlsBinding wordHolder;

    public RemoveRecentWordTask(TranslateActivity activity, RecentWord word, ControlsBinding wordHolder) {
        this.activity = activity;
        this.word = word;
        this.wordHolder = wordHolder;
    }

    @Override
    public final void run() {
        // The view removal is queued only after delete returns, so if delete throws, the row stays
        // on screen.
        this.activity.recentWordDao.delete(this.word);
        this.activity.runOnUiThread(new RemoveHolderViewTask(this.activity, this.wordHolder));
    }
}
