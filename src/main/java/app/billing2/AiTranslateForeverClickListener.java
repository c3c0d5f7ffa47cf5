/*
 * Closes the remove-ads dialog. If a purchase listener is attached, it also asks that listener to
 * query the one-time ("inapp") AI translation product.
 */
package app.billing2;

import app.ui.handlers.PurchaseActivity;

import android.view.View;

public final class AiTranslateForeverClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public AiTranslateForeverClickListener(RemoveAdsDialog removeAdsDialog) {
        this.dialog = removeAdsDialog;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsDialog removeAdsDialog = this.dialog;
        removeAdsDialog.dismiss();
        // The listener is read after dismiss(). When it is null, the click only closes the dialog.
        // When it is set, it must be a PurchaseActivity for the cast to succeed.
        RemoveAdsDialog.PurchaseListener purchaseListener = removeAdsDialog.listener;
        if (purchaseListener != null) {
            ((PurchaseActivity) purchaseListener).queryPurchase("ai_translate_forever", "inapp");
        }
    }
}
