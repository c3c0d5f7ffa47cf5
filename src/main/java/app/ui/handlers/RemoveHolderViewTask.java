/*
 * When run, removes the root view of one word row, given as its ControlsBinding, from
 * TranslateActivity's recentWordsLayout. As a Runnable it can be posted to run later on the UI
 * thread.
 */
package app.ui.handlers;

import app.ui.binding.ControlsBinding;

import com.cylerix.translate.ui.TranslateActivity;

public final class RemoveHolderViewTask implements Runnable {
    public final TranslateActivity activity;
    public final ControlsBinding wordHolder;
    public RemoveHolderViewTask(TranslateActivity activity, ControlsBinding controlsHolder) {
        this.activity = activity;
        this.wordHolder = controlsHolder;
    }

    @Override
    public final void run() {
        TranslateActivity activity = this.activity;
        ControlsBinding controlsHolder = this.wordHolder;
        activity.binding.recentWordsLayout.removeView(controlsHolder.root);
    }
}
