/*
 * A Runnable that collects owned purchases: in-app products first, then subscriptions if the first
 * query succeeded and the device supports them. Both lists are merged into one and passed, with a
 * single BillingResult, to manager.onPurchasesUpdated.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/** Queries the owned in-app products and subscriptions and hands them to the manager. */
public final class PurchasesQueryTask implements Runnable {
    public final BillingManager manager;

    public PurchasesQueryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BillingClient client = manager.billingClient;
        // With no client the task returns without calling the manager, so no update is reported at
        // all.
        if (client == null) {
            return;
        }
        Purchase.PurchasesResult inapp = client.queryPurchases(BillingClient.SkuType.INAPP);
        BillingResult result = inapp.getBillingResult();
        // A null list from either query adds nothing, so the manager always gets a list, possibly
        // empty, never null.
        List<Purchase> purchases = new ArrayList<>();
        if (inapp.getPurchasesList() != null) {
            purchases.addAll(inapp.getPurchasesList());
        }
        // A failed in-app query skips subscriptions, and its failing result is the one the manager
        // receives.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                && client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK) {
            Purchase.PurchasesResult subs = client.queryPurchases(BillingClient.SkuType.SUBS);
            // Once subscriptions are queried, their result replaces the in-app one, so an OK
            // in-app query followed by a failed subscription query reports the failure.
            result = subs.getBillingResult();
            if (subs.getPurchasesList() != null) {
                purchases.addAll(subs.getPurchasesList());
            }
        }
        manager.onPurchasesUpdated(result, purchases);
    }
}
