/*
 * Handles a click on the first price option by closing the dialog and querying an in-app purchase
 * for the non_ads_200 product.
 */
package app.billing2;

import app.ui.handlers.PurchaseActivity;

import android.view.View;

public final class NonAds200ClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public NonAds200ClickListener(RemoveAdsDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        RemoveAdsDialog.PurchaseListener purchaseListener = this.dialog.listener;
        // The listener must be a PurchaseActivity; any other implementation fails the cast.
        if (purchaseListener != null) {
            ((PurchaseActivity) purchaseListener).queryPurchase("non_ads_200", "inapp");
        }
    }
}
