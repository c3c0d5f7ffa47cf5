/*
 * Confirm handler for an exam dialog: confirming calls ExamActivity.showResult, and cancelling
 * does nothing.
 */
package app.exam.directions;

import app.download.ConfirmDeleteListener;

import com.cylerix.translate.ui.ExamActivity;

public final class ExamActivityListener implements ConfirmDeleteListener {
	public final ExamActivity activity;

	public ExamActivityListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {}

	@Override
	public void onConfirm() {
		this.activity.showResult();
	}
}
