/*
 * Closes the remove-ads dialog. If a purchase listener is set, it asks that listener to query a
 * one-time ("inapp") product.
 */
package app.billing2;

import app.ui.handlers.PurchaseActivity;

import android.view.View;

public final class InAppPurchaseClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public InAppPurchaseClickListener(RemoveAdsDialog removeAdsDialog) {
        this.dialog = removeAdsDialog;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsDialog removeAdsDialog = this.dialog;
        removeAdsDialog.dismiss();
        // The listener is read after dismiss(). Null means the click only closes the dialog; a
        // non-null listener must be a PurchaseActivity for the cast.
        RemoveAdsDialog.PurchaseListener purchaseListener = removeAdsDialog.listener;
        if (purchaseListener != null) {
            ((PurchaseActivity) purchaseListener).queryPurchase("non_ads_400", "inapp");
        }
    }
}
