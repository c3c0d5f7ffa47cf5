/*
 * When the copy-text guide dialog is dismissed, records in the activity's preferences that the
 * guide has been shown.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.TranslateActivity;

import app.download.DialogClosedListener;

public final class CopyTextGuideListener implements DialogClosedListener {

    public final TranslateActivity activity;

    public CopyTextGuideListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // apply() updates the in-memory preferences at once and writes to disk later, without
        // blocking the caller.
        this.activity.prefs.edit().putBoolean("shownCopyTextGuide", true).apply();
    }
}
