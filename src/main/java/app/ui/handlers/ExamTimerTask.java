/*
 * Counts down the exam clock held in ExamActivity's elapsedSeconds. Each run lowers it by one and
 * hands the clock update to runOnUiThread, because views may only be changed on the UI thread.
 * When the count is already zero, the run shuts down the activity's timerExecutor so that no new
 * runs are accepted. It then asks on the UI thread whether to show the result: confirming calls
 * showResult, and cancelling does nothing.
 */
package app.ui.handlers;

import android.widget.TextView;

import app.download.ConfirmDeleteListener;
import app.util.TranslateUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.ExamActivity;

public final class ExamTimerTask implements Runnable {
    public final ExamActivity activity;
    public ExamTimerTask(ExamActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        ExamActivity activity = this.activity;
        // Example: starting at 2, two runs show 1 and then 0 on the clock, and the third run takes
        // the shutdown branch below.
        if (activity.elapsedSeconds > 0) {
            activity.elapsedSeconds--;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    TextView clockView = ExamTimerTask.this.activity.getBinding().clockView;
                    ExamActivity activity = ExamTimerTask.this.activity;
                    clockView.setText(activity.formatTime(activity.elapsedSeconds));
                }
            });
            return;
        }
        activity.timerExecutor.shutdown();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TranslateUtils.showConfirmDialog(ExamTimerTask.this.activity, R.string.app_name, R.string.confirm_see_result, new ConfirmDeleteListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        ExamTimerTask.this.activity.showResult();
                    }
                });
            }
        });
    }
}
