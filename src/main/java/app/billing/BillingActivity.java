/*
 * Base activity that owns a BillingManager for its lifetime and reacts to its callbacks. onCreate
 * builds the manager, which starts connecting, and onResume reruns the purchases query only after
 * a setup result of code 0. onPurchasesUpdated reads a JSON list of package names and order IDs
 * stored under "refundedOrder" in the "dataPref" preferences. Each purchase whose order ID is
 * listed for this app's package goes to acknowledgePurchase, which queues a ConsumeTask at most
 * once per token through the manager's shared purchaseTokens set. onDestroy ends the client
 * connection if the client is ready.
 */
package app.billing;

import app.download.ContentDownloader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.cylerix.translate.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BillingActivity extends AppCompatActivity implements BillingManager.BillingCallback {

	public BillingManager billingManager;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.billingManager = new BillingManager(this, this); // start connection

	}
	@Override
	public void onResume() {
		super.onResume();
		// lastResult stays null until the first setup callback arrives, so a resume before that,
		// or after a failed setup, queries nothing.
		if(billingManager != null && billingManager.lastResult != null && billingManager.lastResult.getResponseCode() == 0) {
			billingManager.runWhenConnected(new PurchasesQueryTask(billingManager));
		}
	}
	

	public void acknowledgePurchase(Purchase purchase) {
		if (!TextUtils.isEmpty(purchase.getPurchaseToken())) {
			String purchaseToken = purchase.getPurchaseToken();
			// every token is handled only once
			Set<String> tokens = billingManager.purchaseTokens;
			// The set lives on the manager and is created on first use, so every call on that
			// manager shares it; a repeated token returns before a second ConsumeTask is queued.
			if (tokens == null) {
				billingManager.purchaseTokens = new HashSet<>();
			} else if (tokens.contains(purchaseToken)) {
				return;
			}
			billingManager.purchaseTokens.add(purchaseToken);
			ConsumeHandler handler = new ConsumeHandler(billingManager);
			billingManager.runWhenConnected(new ConsumeTask(billingManager, purchaseToken, handler));
		}
	}

	
	
	@Override
	public void onPurchasesUpdated(List<Purchase> purchases) {
		
		String fileName = ContentDownloader.EXAM_MEDIA_DIR;
		ArrayList<RefundedOrders> arrays = new ArrayList<RefundedOrders>();
		try {
			String shared = App.instance.getSharedPreferences(
					"dataPref", Context.MODE_PRIVATE)
					.getString("refundedOrder", null);

			// Expected shape: [{"packageName": ..., "order": [{"orderId": ...}]}]. A missing key
			// or malformed JSON jumps to the catch, and entries parsed before the error stay in
			// arrays.
			if (shared != null && shared.length() > 0) {
				JSONArray publicServersData = new JSONArray(shared);
				int len = publicServersData.length();
				for (int i = 0; i < len; i++) {
					RefundedOrders m = new RefundedOrders();
					JSONObject objArray = publicServersData.getJSONObject(i);
					m.packageName = objArray.getString("packageName");
					JSONArray prtArray = objArray.getJSONArray("order");
					int alen = prtArray.length();
					for (int j = 0; j < alen; j++) {
						JSONObject partObj = prtArray.getJSONObject(j);
						String orderid = partObj.getString("orderId");
						m.orderIds.add(orderid);
					}
					arrays.add(m);
				} }
		} catch (Throwable e) {
			// corrupted data
			e.printStackTrace();
		}
		
		// Only entries for this app's package are checked, and the labelled continue stops at the
		// first matching order ID, so a purchase listed twice is passed on once; with no stored
		// entries nothing is acknowledged.
		nextPurchase: for (Purchase purchase:purchases) {
			
			if(purchase != null && arrays.size() > 0) {
				for(int i = 0; i < arrays.size(); i++) {
					try {
						RefundedOrders m = arrays.get(i);
						if(m.packageName != null && m.packageName.equals(BillingActivity.this.getPackageName()) && m.orderIds != null && m.orderIds.size() > 0) {
							for(int j = 0; j < m.orderIds.size(); j++) {
								String order = m.orderIds.get(j);
								if(order.equals(purchase.getOrderId())) {
									// check ok
									acknowledgePurchase(purchase);
									continue nextPurchase;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}
	}

	@Override
	public void onConsumeResponse(String token, BillingResult result) {
	}

	@Override
	public void onBillingSetupFinished() {
	}



	@Override
	public void onDestroy() {
		if(billingManager != null) {
			// The connection is ended only when the client is ready. Otherwise billingClient is
			// left as it is.
			if (billingManager.billingClient != null && billingManager.billingClient.isReady()) {
				// end the billing client connection
				billingManager.billingClient.endConnection();
				// Nulling the reference makes a later onDestroy on the same manager skip it; a
				// client that was never ready keeps its reference.
				billingManager.billingClient = null;
			}
		}
		super.onDestroy();
	}
	
	/**
	 * Has no methods; PriceUpdateListener casts an instance to ForwardingListener to reach the
	 * target activity.
	 */
	public interface PricesCallback {
		
	}

}
