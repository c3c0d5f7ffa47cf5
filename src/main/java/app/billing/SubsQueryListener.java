/*
 * Middle step of the price query. It stores the in-app product details, then reuses productIds for
 * a "subs" query of the two subscription SKUs. Those results go to a PriceUpdateListener that
 * shares the same purchases list.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

// Collects the in-app product details, then queries the subscription products
public final class SubsQueryListener implements SkuDetailsResponseListener {
	public final BillingActivity activity;
	public final List purchases;
	public final List productIds;
	public final BillingActivity.PricesCallback callback;
    
  public SubsQueryListener(BillingActivity activity, List purchases,
			List productIds, BillingActivity.PricesCallback callback) {
		super();
		this.activity = activity;
		this.purchases = purchases;
		this.productIds = productIds;
		this.callback = callback;
	}

	@Override // on query complete
   public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		// The response code is not checked: a failed query adds nothing, but the subscription
		// query still runs.
		if (skuDetailsList != null) {
			purchases.addAll(skuDetailsList);
		}
		// The list is cleared in place, so the list the caller passed in changes too and now holds
		// only the two subscription IDs.
		productIds.clear();
		productIds.add("non_ads_3_months");
		productIds.add("non_ads_1_year");
		BillingManager manager = activity.billingManager;
		PriceUpdateListener listener = new PriceUpdateListener(purchases, callback);
		manager.runWhenConnected(new PurchaseQueryRequest(manager, productIds, "subs", listener));
	}
}
