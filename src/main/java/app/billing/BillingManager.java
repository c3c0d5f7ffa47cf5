package app.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.TranslateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library) and maintains connection to it
 * through BillingClient
 */
public class BillingManager implements PurchasesUpdatedListener {
	public final Activity activity;
	/**
	 * Collects verified, non-pending purchases from every update. It is never cleared in this
	 * class, so each callback also receives all earlier purchases.
	 */
	public final List<Purchase> pendingPurchases = new ArrayList<Purchase>();
	public final BillingCallback callback;

	public BillingClient billingClient;
	/**
	 * Set on the first setup result of 0 and never reset in this class. From then on,
	 * runWhenConnected runs tasks directly.
	 */
	public boolean connected;
	/**
	 * Holds the latest setup result, whether it succeeded or failed. It is null until the first
	 * attempt reports.
	 */
	public BillingResult lastResult = null;
	public Set<String> purchaseTokens;

	/**
	 * Listener to the updates that happen when purchases list was updated or consumption of the
	 * item was finished
	 */
	public interface BillingCallback {
		void onPurchasesUpdated(List<Purchase> purchases);

		void onBillingSetupFinished();
		void onConsumeResponse(String purchaseToken, BillingResult billingResult);
	}


	public BillingManager(Activity activity, final BillingCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// Since the BillingClient can only be used once, each manager creates its own instance.
		billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
		startConnection(new Runnable(){

			@Override
			public void run() {
				// On successful setup the owner is notified first, and then existing purchases are
				// queried.
				callback.onBillingSetupFinished();
				runWhenConnected(new PurchasesQueryTask(BillingManager.this));
			}});

	}

	/**
	 * Handles the purchase
	 * <p>Note: for each purchase, we check if signature is valid on the client.
	 * </p>
	 * @param purchases Purchase list returned from Google Play Billing
	 */
	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		// An update with a nonzero code is ignored entirely and the callback is not invoked. With
		// code 0, purchases must not be null.
		if (result != null && result.getResponseCode() == 0) {
			for (Purchase purchase : purchases) {
				boolean verified; 
				String signed = purchase.getOriginalJson();
				String sig = purchase.getSignature();
				try {
					verified = app.util.TranslateUtils.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", signed, sig);
				} catch (IOException e) {
					e.printStackTrace();
					verified = false;
				}
				// a purchaseState of 4 is pending, anything else counts as purchased
				int purchaseStatus = purchase.getPurchaseState();
				// A purchase that fails the signature check or is pending is neither stored nor
				// acknowledged.
				if (!verified || purchaseStatus != 1) {
					continue;
				}
				pendingPurchases.add(purchase);
				// A missing "acknowledged" field defaults to true, so only purchases explicitly
				// marked false are acknowledged.
				if (!purchase.isAcknowledged()) {
					// acknowledge the purchase
					AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken()).build();
					// Nothing here retries the acknowledgement when it fails.
					billingClient.acknowledgePurchase(params, new AcknowledgeListener(this));
				}
			}
			callback.onPurchasesUpdated(pendingPurchases);
		}
	}


	/**
	 * onConnected runs only on result 0, and it runs before lastResult is updated. Without a Play
	 * Store the client reports the failure at once; after a successful bind the result arrives later.
	 */
	public final void startConnection(final Runnable onConnected) {
		BillingClientStateListener listener = new BillingClientStateListener() {

			@Override
			public void onBillingSetupFinished(BillingResult result) {
				if(result.getResponseCode() == 0) {
					connected = true;
					if (onConnected != null) {
						onConnected.run();
					}
				} 
				lastResult = result;
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		};

		// connect the billing client to the Play Store billing service
		billingClient.startConnection(listener);
	}


	/**
	 * When not connected, the runnable becomes onConnected for a new attempt and runs only if that
	 * attempt reports 0. Any Throwable, including one thrown by the runnable, is logged to
	 * Crashlytics and not rethrown.
	 */
	public final void runWhenConnected(final Runnable runnable) {
		try {
			if (connected) {
				runnable.run();
			} else {
				// If billing service was disconnected, we try to reconnect 1 time
				this.startConnection(runnable);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// report the error to Crashlytics
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

}
