/*
 * Click listener that dismisses the remove-ads dialog and then calls startPurchase on the host's
 * activity.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

import app.ui.handlers.MainHostCallback;

/** "Remove ads" row of the remove-ads dialog: closes it and opens the price dialog. */
public final class RemoveAdsListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainHostCallback host;

    public RemoveAdsListener(Dialog dialog, MainHostCallback host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // host and host.activity are read at click time; neither is checked, so both must be
        // non-null by then.
        this.host.activity.startPurchase();
    }
}
