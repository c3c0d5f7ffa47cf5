package app.billing;

import a.b.a.a.d0;
import a.b.a.a.e0;
import a.b.a.a.s;
import a.b.a.a.t;
import a.b.a.a.w;
import a.f.d.n.j.g.v;
import a.f.d.n.j.g.x;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library) and maintains connection to it
 * through BillingClient
 */
public class BillingManager implements a.b.a.a.j {
	public final Activity activity;
	/**
	 * Collects verified, non-pending purchases from every update. It is never cleared in this
	 * class, so each callback also receives all earlier purchases.
	 */
	public final List<Purchase> pendingPurchases = new ArrayList<Purchase>();
	public final BillingCallback callback;

	public a.b.a.a.c_2 billingClient;
	/**
	 * Set on the first setup result of 0 and never reset in this class. From then on,
	 * runWhenConnected runs tasks directly.
	 */
	public boolean connected;
	/**
	 * Holds the latest setup result, whether it succeeded or failed. It is null until the first
	 * attempt reports.
	 */
	public a.b.a.a.g_2 lastResult = null;
	public Set<String> purchaseTokens;

	/**
	 * Listener to the updates that happen when purchases list was updated or consumption of the
	 * item was finished
	 */
	public interface BillingCallback {
		void onPurchasesUpdated(List<Purchase> purchases);

		void onBillingSetupFinished();
		void onConsumeResponse(String purchaseToken, a.b.a.a.g_2 billingResult);
	}


	public BillingManager(Activity activity, final BillingCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// Since the BillingClient can only be used once, each manager creates its own instance.
		billingClient = new a.b.a.a.d_2(null, activity, this);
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
	public void b(a.b.a.a.g_2 result, List<Purchase> purchases) {
		// An update with a nonzero code is ignored entirely and the callback is not invoked. With
		// code 0, purchases must not be null.
		if (result != null && result.a == 0) {
			for (Purchase purchase : purchases) {
				boolean verified; 
				String signed = purchase.a;
				String sig = purchase.b;
				try {
					verified = a.f.b.d.a_2.U0("YOUR_BASE64_ENCODED_PUBLIC_KEY", signed, sig);
				} catch (IOException e) {
					e.printStackTrace();
					verified = false;
				}
				// a purchaseState of 4 is pending, anything else counts as purchased
				int purchaseStatus = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
				// A purchase that fails the signature check or is pending is neither stored nor
				// acknowledged.
				if (!verified || purchaseStatus != 1) {
					continue;
				}
				pendingPurchases.add(purchase);
				// A missing "acknowledged" field defaults to true, so only purchases explicitly
				// marked false are acknowledged.
				if (!purchase.c.optBoolean("acknowledged", true)) {
					// acknowledge the purchase
					String purchaseToken = purchase.a();
					// This throw ends the update, so later purchases are skipped and the callback
					// is not called.
					if (purchaseToken == null) {
						throw new IllegalArgumentException("Purchase token must be set");
					}
					a.b.a.a.a_2 params = new a.b.a.a.a_2();
					params.a = purchaseToken;
					AcknowledgeListener listener = new AcknowledgeListener(this);
					a.b.a.a.d_2 client = (a.b.a.a.d_2) billingClient;
					// The acknowledgement is sent only while client.a() is true. Nothing here
					// retries it otherwise.
					if (client.a()) {
						if (TextUtils.isEmpty(params.a)) {
							a.f.b.c.h.m.a_2.b("BillingClient", "Please provide a valid purchase token.");
						} else if (client.m
								&& client.f(new d0(client, params, listener), 30000L, new e0(listener)) == null) {
							client.d();
						}
					}
				}
			}
			callback.onPurchasesUpdated(pendingPurchases);
		}
	}


	/**
	 * onConnected runs only on result 0, and it runs before lastResult is updated. Every branch
	 * except a successful bind reports to the listener before returning. After a successful bind,
	 * the result arrives later through client.g.
	 */
	public final void startConnection(final Runnable onConnected) {
		a.b.a.a.e_2 listener = new a.b.a.a.e_2() {

			public void a(a.b.a.a.g_2 result) {
				if(result.a == 0) {
					connected = true;
					if (onConnected != null) {
						onConnected.run();
					}
				} 
				lastResult = result;
			}
		};

		// connect the billing client to the Play Store billing service
		a.b.a.a.d_2 client = (a.b.a.a.d_2) billingClient;
		a.b.a.a.g_2 setupResult;
		if (client.a()) {
			a.f.b.c.h.m.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
			setupResult = t.k;
		} else {
			int state = client.a_5;
			// The log messages show that state 1 is connecting and state 3 is closed. In either
			// case no new bind is started.
			if (state == 1) {
				a.f.b.c.h.m.a_2.b("BillingClient",
						"Client is already in the process of connecting to billing service.");
				setupResult = t.d;
			} else if (state == 3) {
				a.f.b.c.h.m.a_2.b("BillingClient",
						"Client was already closed and can't be reused. Please create another instance.");
				setupResult = t.l;
			} else {
				// The state is set to 1 before binding so that an overlapping call reports it is
				// already connecting. It is reset to 0 on any failure so a later call can retry.
				client.a_5 = 1;
				a.b.a.a.x broadcastManager = client.d;
				w receiver = broadcastManager.b;
				Context context = broadcastManager.a_5;
				IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				// The flag keeps the receiver from being registered twice on the same client.
				if (!receiver.b) {
					context.registerReceiver(receiver.c.b, filter);
					receiver.b = true;
				}
				a.f.b.c.h.m.a_2.a("BillingClient", "Starting in-app billing setup.");
				client.g = new s(client, listener);
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
				// Only the first resolved service is considered, and it must belong to
				// com.android.vending and have a name.
				if (services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String name = serviceInfo.name;
						String error;
						if ("com.android.vending".equals(packageName) && name != null) {
							ComponentName component = new ComponentName(packageName, name);
							Intent bindIntent = new Intent(intent);
							bindIntent.setComponent(component);
							bindIntent.putExtra("playBillingLibraryVersion", client.b);
							// Flag 1 is Context.BIND_AUTO_CREATE.
							if (client.e.bindService(bindIntent, client.g, 1)) {
								a.f.b.c.h.m.a_2.a("BillingClient", "Service was bonded successfully.");
								return;
							}
							error = "Connection to Billing service is blocked.";
						} else {
							error = "The device doesn't have valid Play Store.";
						}
						a.f.b.c.h.m.a_2.b("BillingClient", error);
					}
				}
				client.a_5 = 0;
				a.f.b.c.h.m.a_2.a("BillingClient", "Billing service unavailable on device.");
				setupResult = t.c;
			}
		}
		listener.a(setupResult);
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
			a.f.d.g_2 firebaseApp = a.f.d.g_2.b();
			firebaseApp.a();
			a.f.d.n.i_2 crashlytics = firebaseApp.g.a(a.f.d.n.i_2.class);
			// This throw escapes the catch if the Crashlytics component is absent.
			Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
			v controller = crashlytics.a.f;
			Thread thread = Thread.currentThread();
			Date date = new Date();
			a.f.d.n.j.g.k worker = controller.e;
			x writeTask = new x(controller, date, e, thread);
			worker.b(new a.f.d.n.j.g.l(worker, writeTask));
		}
	}

}
