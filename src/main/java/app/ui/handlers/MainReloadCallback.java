/*
 * On dialog dismissal, raises the activity's reloadPending flag and then calls reload with null
 * and false; the flag is set first, so it is already true while reload runs.
 */
package app.ui.handlers;

import app.download.DialogClosedListener;

import com.cylerix.translate.ui.MainActivity;

public final class MainReloadCallback implements DialogClosedListener {
    public final MainActivity activity;
    public MainReloadCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onDismiss() {
        MainActivity activity = this.activity;
        activity.reloadPending = true;
        activity.reload((String) null, false);
    }
}
