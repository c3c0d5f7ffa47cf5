/*
 * Closes the remove-ads dialog without starting any purchase, unlike the purchase buttons that
 * share the same dialog.
 */
package app.billing2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final RemoveAdsDialog dialog;

    public DismissClickListener(RemoveAdsDialog removeAdsDialog) {
        this.dialog = removeAdsDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
