package app.ui.handlers;

import app.billing.BillingActivity;

/** Price callback that keeps a PurchaseActivity reference. */
public final class ForwardingListener implements BillingActivity.PricesCallback {
    /**
     * No method in this class reads this reference.
     */
    public final PurchaseActivity target;

    public ForwardingListener(PurchaseActivity target) {
        this.target = target;
    }
}
