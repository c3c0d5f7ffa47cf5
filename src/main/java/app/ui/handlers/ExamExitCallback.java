/*
 * Finishes the exam screen once a dialog is dismissed; LoadExamTask passes it to the error dialog
 * it shows when no exam could be loaded.
 */
package app.ui.handlers;

import app.download.DialogClosedListener;

import com.cylerix.translate.ui.ExamActivity;

public final class ExamExitCallback implements DialogClosedListener {
    public final ExamActivity activity;
    public ExamExitCallback(ExamActivity activity) { this.activity = activity; }

    @Override
    public final void onDismiss() {
        this.activity.finish();
    }
}
