/*
 * Takes a product details result and, only on response code 0 with a non-empty list, starts a
 * PurchaseFlowTask for the first returned product through the manager.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

// Starts the purchase of the first queried product
public class ProductDetailsListener implements SkuDetailsResponseListener {
	public final BillingManager manager;

	public ProductDetailsListener(BillingManager manager) {
		super();
		this.manager = manager;
	}

	@Override // on query complete
	public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
		if (responseCode.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
			// Only index 0 is bought; any further details are ignored.
			SkuDetails details = skuDetailsList.get(0);
			manager.runWhenConnected(new PurchaseFlowTask(manager, details));
		}
	}
}
