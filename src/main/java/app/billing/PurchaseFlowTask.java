/*
 * A Runnable that wraps one SkuDetails in billing flow parameters and launches the purchase screen
 * over manager.activity through manager.billingClient.
 */
package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

/** Opens the Play purchase screen for one product on the manager's activity. */
public final class PurchaseFlowTask implements Runnable {
    public final BillingManager manager;
    public final SkuDetails skuDetails;

    public PurchaseFlowTask(BillingManager manager, SkuDetails skuDetails) {
        this.manager = manager;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // Both the client and the activity are read when run executes, not when the task is built,
        // so they must be non-null at that point.
        manager.billingClient.launchBillingFlow(manager.activity, params);
    }
}
