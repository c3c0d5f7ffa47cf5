/*
 * Makes the purchase-times view visible again whenever the price dialog is dismissed, undoing what
 * showWithoutTimes hid.
 */
package app.billing2;

import android.content.DialogInterface;
import android.view.View;

public final class PriceDialogDismissListener implements DialogInterface.OnDismissListener {
    public final RemoveAdsDialog dialog;

    public PriceDialogDismissListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.purchaseTimes.setVisibility(View.VISIBLE);
    }
}
