package app.billing;

import app.billing2.RemoveAdsDialog;
import app.ui.handlers.ForwardingListener;
import app.ui.handlers.PurchaseActivity;

import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

// Shows the price of every queried product in the remove-ads dialog
public final class PriceUpdateListener implements a.b.a.a.k {
		public final List purchases;
		public final BillingActivity.PricesCallback callback;
    
    public PriceUpdateListener(List purchases, BillingActivity.PricesCallback callback) {
    	super();
    	this.purchases = purchases;
    	this.callback = callback;
		}

		@Override // on query complete
    public final void a(a.b.a.a.g_2 billingResult, List<SkuDetails> skuDetailsList) {
    	if(skuDetailsList != null) {
    		purchases.addAll(skuDetailsList);
    	}
    	if(callback != null) {
    		// The callback must be a ForwardingListener, or this cast throws ClassCastException.
    		PurchaseActivity activity = ((ForwardingListener) callback).activity;
    		// The dialog is created on first use so its price views exist to receive text.
    		if (activity.removeAdsDialog == null) {
    			activity.removeAdsDialog = new RemoveAdsDialog(activity, activity);
    		}
    		RemoveAdsDialog dialog = activity.removeAdsDialog;
    		if (purchases != null && purchases.size() > 0) {
    			// Each known product ID fills one price view, and any other ID is skipped. If an
    			// ID appears twice, the later entry's text wins.
    			for (SkuDetails details : (List<SkuDetails>) purchases) {
    				TextView priceView;
    				if ("non_ads_200".equals(details.b())) {
    					priceView = dialog.price200View;
    				} else if ("non_ads_400".equals(details.b())) {
    					priceView = dialog.price400View;
    				} else if ("non_ads_3_months".equals(details.b())) {
    					priceView = dialog.price3MonthsView;
    				} else if ("non_ads_1_year".equals(details.b())) {
    					priceView = dialog.price1YearView;
    				} else {
    					if (!"ai_translate_forever".equals(details.b())) {
    						continue;
    					}
    					priceView = dialog.priceForeverView;
    				}
    				priceView.setText(details.a());
    			}
    		}
    	}
		}
	}
