/*
 * Click listener that flips a recent word's favorite state by running ToggleFavoriteTask on a
 * fresh thread, with the activity, the word and the row's ControlsBinding. Rapid clicks start one
 * thread each, and nothing orders those threads against each other.
 */
package app.ui.handlers;

import android.view.View;

import app.ui.binding.ControlsBinding;

import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

/** Runs ToggleFavoriteTask on a new thread when clicked. */
public final class ToggleFavoriteClickListener implements View.OnClickListener {
    public final TranslateActivity activity;
    public final RecentWord recentWord;
    public final ControlsBinding wordHolder;

    public ToggleFavoriteClickListener(TranslateActivity activity, RecentWord recentWord,
            ControlsBinding wordHolder) {
        this.activity = activity;
        this.recentWord = recentWord;
        this.wordHolder = wordHolder;
    }

    @Override
    public final void onClick(View v) {
        // Each click starts a separate thread, which keeps the favorite toggle off the main
        // thread.
        new Thread(new ToggleFavoriteTask(activity, recentWord, wordHolder)).start();
    }
}
