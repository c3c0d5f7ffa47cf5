/*
 * Focuses inputText through TranslateUtils.focusInput. binding is read when the task runs, not
 * when it is built, so it must be set before the task executes.
 */
package app.ui.handlers;

import app.util.TranslateUtils;

import com.cylerix.translate.ui.TranslateActivity;

/**
 * Focuses the input field. This touches a view, so run it on the UI thread.
 */
public final class FocusInputTask implements Runnable {
    public final TranslateActivity activity;
    public FocusInputTask(TranslateActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        TranslateUtils.focusInput(this.activity.binding.inputText);
    }
}
