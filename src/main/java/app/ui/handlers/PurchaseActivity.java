/*
 * Billing activity that turns purchase updates into app state. onCreate must run first, because it
 * opens the dataPref preferences that the purchase handler reads. onBillingSetupFinished then
 * queries owned in-app products. onPurchasesUpdated grants counted non-ads uses once per purchase
 * token, acknowledges those counted packs, and rewrites the stored subscription flag when it
 * differs. onConsumeResponse clears the per-token grant marker after a successful consume, and
 * subclasses react to grants by overriding onPurchaseSuccess.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import app.billing.BillingActivity;
import app.billing.BillingManager;
import app.billing.ProductDetailsListener;
import app.billing.PurchaseQueryRequest;
import app.billing.SubsQueryListener;
import app.billing2.RemoveAdsDialog;
import app.download.SecurityUtils;
import app.util.TranslateUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.cylerix.translate.App;
import com.cylerix.translate.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PurchaseActivity extends BillingActivity implements RemoveAdsDialog.PurchaseListener {

    /**
     * Holds the hashed added_ markers that record which purchase tokens have already been granted
     * uses.
     */
    public SharedPreferences dataPrefs;
    public RemoveAdsDialog billingManager2;

    /**
     * Hook called after each grant or subscription change; empty here.
     */
    public void onPurchaseSuccess() {
    }

    /**
     * Queries product details for a single product id of the given type once the billing client is
     * connected.
     */
    public void queryPurchase(String sku, String skuType) {
        BillingManager billingManager = this.billingManager;
        ArrayList loadSkuDetails = new ArrayList();
        loadSkuDetails.add(sku);
        ProductDetailsListener productDetailsListener = new ProductDetailsListener(billingManager);
        billingManager.runWhenConnected(new PurchaseQueryRequest(billingManager, loadSkuDetails, skuType, productDetailsListener));
    }

    @Override // app.billing.BillingActivity
    public void onPurchasesUpdated(List<Purchase> list) {
        super.onPurchasesUpdated(list);
        // A null list skips all processing.
        if (list != null) {
            boolean hasNonAds = false;
            // Starts true and is cleared only when the stored flag already matches or writing it
            // fails.
            boolean subscriptionChanged = true;
            Iterator<Purchase> iterator = list.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = iterator.next();

                // state 4 means pending, anything else counts as purchased
                int purchaseState = purchase.getPurchaseState();
                // Only state 1 is handled; purchases in any other state are skipped.
                if (purchaseState == 1) {
                    try {
                        // The marker key is a hash of the purchase token, so each token is granted
                        // uses at most once.
                        String addedKey = SecurityUtils.hash("added_" + purchase.getPurchaseToken());
                        boolean flagsAdded = this.dataPrefs.getBoolean(addedKey, false);
                        if (purchase.getSkus().contains("non_ads_200")) {
                            // When the marker is already set, addNonAdsUses is not called and
                            // flagsAdded stays true, so the steps below still run.
                            if (!flagsAdded) {
                                flagsAdded = TranslateUtils.addNonAdsUses(this, 200);
                            }
                        } else if (purchase.getSkus().contains("non_ads_400")) {
                            if (!flagsAdded) {
                                flagsAdded = TranslateUtils.addNonAdsUses(this, 400);
                            }
                        } else if (purchase.getSkus().contains("non_ads_3_months") || purchase.getSkus().contains("non_ads_1_year") || purchase.getSkus().contains("ai_translate_forever")) {
                            hasNonAds = true;
                        }

                        // Example: for a new non_ads_200 token where addNonAdsUses returns true,
                        // the marker is stored as true, the toast shows, onPurchaseSuccess runs
                        // and the purchase is acknowledged below.
                        if (flagsAdded) {
                            this.dataPrefs.edit().putBoolean(addedKey, true).apply();
                            Toast.makeText(getApplicationContext(), R.string.success, Toast.LENGTH_SHORT).show();
                            onPurchaseSuccess();
                        } else {
                            // A failed grant stores false, so the next update tries again.
                            this.dataPrefs.edit().putBoolean(addedKey, false).apply();
                        }
                        // Only the counted packs are acknowledged here.
                        if (flagsAdded && (purchase.getSkus().contains("non_ads_200") || purchase.getSkus().contains("non_ads_400"))) {
                            acknowledgePurchase(purchase);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
            try {
                // The flag is rewritten only when it differs from the current state; for example,
                // hasNonAds true while isSubscribed is false writes a true value.
                if (TranslateUtils.isSubscribed() != hasNonAds) {
                    SharedPreferences prefs = App.instance.getSharedPreferences("settingsPref", 0);
                    String subscriptionValue;
                    if (hasNonAds) {
                        // The value joins translate_, the current time in milliseconds and the
                        // boolean, so each write differs.
                        subscriptionValue = "translate_" + System.currentTimeMillis() + "_" + true;
                    } else {
                        subscriptionValue = "translate_" + System.currentTimeMillis() + "_" + false;
                    }
                    String g = SecurityUtils.hash(subscriptionValue);
                    // The stored form is the value and its hash joined by an underscore, encoded
                    // by SecurityUtils.
                    String encodedPref = SecurityUtils.encode(String.format("%s_%s", subscriptionValue, g).getBytes(StandardCharsets.UTF_8));
                    prefs.edit().putString("isSubscription", encodedPref).apply();
                } else {
                    subscriptionChanged = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write also suppresses the success toast.
                subscriptionChanged = false;
            }

            if (subscriptionChanged) {
                Toast.makeText(getApplicationContext(), R.string.success, Toast.LENGTH_SHORT).show();
                onPurchaseSuccess();
            }
            return;
        }
    }

    @Override
    public void onBillingSetupFinished() {
        // The ForwardingListener wraps this activity and is passed to SubsQueryListener as its
        // callback.
        ForwardingListener callback = new ForwardingListener(this);
        if (this.billingManager != null) {

            // subs stays empty; only the in-app list is filled and queried.
            ArrayList subs = new ArrayList();
            ArrayList inapp = new ArrayList();
            inapp.add("ai_translate_forever");
            inapp.add("non_ads_200");
            inapp.add("non_ads_400");

            BillingManager billingManager = this.billingManager;

            SubsQueryListener listener = new SubsQueryListener(this, subs, inapp, callback);
            // The query runs once the client is connected; SubsQueryListener receives both lists
            // and the callback.
            billingManager.runWhenConnected(new PurchaseQueryRequest(billingManager, inapp, "inapp", listener));
        }
    }

    @Override
    public void onConsumeResponse(String purchaseId, BillingResult result) {
        try {
            // Response code 0 means success in the billing library; the token's marker is then
            // removed, so it no longer blocks a later grant.
            if (result.getResponseCode() == 0) {
                String key = SecurityUtils.hash("added_" + purchaseId);
                SharedPreferences.Editor editor = this.dataPrefs.edit();
                editor.remove(key).apply();
                return;
            }
            // Any other code shows a dialog titled with the app name.
            TranslateUtils.showSimpleDialog(this, getString(R.string.app_name), "Can not Consume", null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is MODE_PRIVATE.
        this.dataPrefs = App.instance.getSharedPreferences("dataPref", 0);
        // The RemoveAdsDialog is created only once and gets this activity as its purchase
        // listener.
        if (this.billingManager2 == null) {
            this.billingManager2 = new RemoveAdsDialog(this, this);
        }
    }

}
