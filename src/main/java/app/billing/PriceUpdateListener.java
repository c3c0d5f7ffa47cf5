/*
 * Last step of the price query chain. It receives subscription SkuDetails and adds them to the
 * list that already holds the in-app results. It then writes each known product's price into the
 * RemoveAdsDialog of the target activity, creating that dialog on the activity first if it is
 * missing.
 */
package app.billing;

import app.billing2.RemoveAdsDialog;
import app.ui.handlers.ForwardingListener;
import app.ui.handlers.PurchaseActivity;

import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

// Shows the price of every queried product in the remove-ads dialog
public final class PriceUpdateListener implements SkuDetailsResponseListener {
		public final List purchases;
		public final BillingActivity.PricesCallback callback;
    
    public PriceUpdateListener(List purchases, BillingActivity.PricesCallback callback) {
    	super();
    	this.purchases = purchases;
    	this.callback = callback;
		}

		@Override // on query complete
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
    	if(skuDetailsList != null) {
    		purchases.addAll(skuDetailsList);
    	}
    	if(callback != null) {
    		// The callback must be a ForwardingListener, or this cast throws ClassCastException;
    		// its target activity holds the dialog.
    		PurchaseActivity activity = ((ForwardingListener) callback).target;
    		if (activity.billingManager2 == null) {
    			activity.billingManager2 = new RemoveAdsDialog(activity, activity);
    		}
    		RemoveAdsDialog dialog = activity.billingManager2;
    		if (purchases != null && purchases.size() > 0) {
    			for (SkuDetails details : (List<SkuDetails>) purchases) {
    				TextView priceView;
    				// Each known SKU maps to one price field, e.g. "non_ads_1_year" sets
    				// fourPrice; any SKU outside the five listed is skipped by the continue, so
    				// its price is never shown.
    				if ("non_ads_200".equals(details.getSku())) {
    					priceView = dialog.firstPrice;
    				} else if ("non_ads_400".equals(details.getSku())) {
    					priceView = dialog.secondPrice;
    				} else if ("non_ads_3_months".equals(details.getSku())) {
    					priceView = dialog.thirdPrice;
    				} else if ("non_ads_1_year".equals(details.getSku())) {
    					priceView = dialog.fourPrice;
    				} else {
    					if (!"ai_translate_forever".equals(details.getSku())) {
    						continue;
    					}
    					priceView = dialog.premiumPrice;
    				}
    				priceView.setText(details.getPrice());
    			}
    		}
    	}
		}
	}
