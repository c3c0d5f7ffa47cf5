/*
 * Closes the remove-ads dialog. If a purchase listener is attached, it asks that listener to query
 * a subscription product, passing "subs" as the type instead of "inapp".
 */
package app.billing2;

import app.ui.handlers.PurchaseActivity;

import android.view.View;

public final class SubscriptionYearClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public SubscriptionYearClickListener(RemoveAdsDialog removeAdsDialog) {
        this.dialog = removeAdsDialog;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsDialog removeAdsDialog = this.dialog;
        removeAdsDialog.dismiss();
        // Without a listener the click only closes the dialog. With one, the listener must be a
        // PurchaseActivity for the cast to succeed.
        RemoveAdsDialog.PurchaseListener purchaseListener = removeAdsDialog.listener;
        if (purchaseListener != null) {
            ((PurchaseActivity) purchaseListener).queryPurchase("non_ads_1_year", "subs");
        }
    }
}
