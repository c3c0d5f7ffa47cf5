/*
 * Click listener that removes a recent word off the main thread. Each click starts a new Thread
 * running RemoveRecentWordTask and passes it the activity, the word and the row's ControlsBinding;
 * the listener itself changes nothing.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

import app.ui.binding.ControlsBinding;

public final class RemoveRecentWordClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    /**
     * Binding of the row that shows recentWord, passed unchanged to the task on every click.
     */
    public final ControlsBinding holder;
    public final RecentWord recentWord;

    public RemoveRecentWordClickListener(TranslateActivity activity, RecentWord recentWord, ControlsBinding holder) {
        this.activity = activity;
        this.recentWord = recentWord;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TranslateActivity activity = this.activity;
        RecentWord recentWord = this.recentWord;
        ControlsBinding holder = this.holder;
        // Each click starts its own thread; the click returns at once and no view changes here.
        new Thread(new RemoveRecentWordTask(activity, recentWord, holder)).start();
    }
}
