/*
 * A Runnable that builds a product-details query from the stored IDs and type and sends it through
 * manager.billingClient. The answer goes straight to the stored listener, not back through this
 * class.
 */
package app.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/** Queries the details of the given product IDs of one type ("inapp" or "subs"). */
public final class PurchaseQueryRequest implements Runnable {
    public final BillingManager manager;
    /**
     * Held by reference, and the copy is taken only in run, so changes made to this list before
     * run executes still change the query.
     */
    public final List<String> skus;
    public final String skuType;
    public final SkuDetailsResponseListener listener;

    public PurchaseQueryRequest(BillingManager manager, List<String> skus, String skuType,
            SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A copy is sent, because SubsQueryListener refills the caller's list for the next query.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(skus))
                .setType(skuType)
                .build();
        // The call is asynchronous: run returns at once, and the listener is called later with the
        // result and the details list.
        manager.billingClient.querySkuDetailsAsync(params, listener);
    }
}
