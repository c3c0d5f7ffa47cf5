/*
 * Handles a click on the third price option by closing the dialog and querying the
 * non_ads_3_months subscription.
 */
package app.billing2;

import app.ui.handlers.PurchaseActivity;

import android.view.View;

public final class NonAds3MonthsClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public NonAds3MonthsClickListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        RemoveAdsDialog.PurchaseListener purchaseListener = this.dialog.listener;
        // The listener must be a PurchaseActivity; any other implementation fails the cast.
        if (purchaseListener != null) {
            ((PurchaseActivity) purchaseListener).queryPurchase("non_ads_3_months", "subs");
        }
    }
}
