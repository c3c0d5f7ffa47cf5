/*
 * Receives the result of a Play Billing acknowledge request and writes its response code to the
 * debug log. No other action follows, whatever the code is.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/** Logs the result of an acknowledge request; nothing is retried. */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingManager manager;

    public AcknowledgeListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The tag is fixed as "BillingManager", so filtering the log on that tag shows these
        // results.
        Log.d("BillingManager", "acknowledgePurchase, responseCode=" + billingResult.getResponseCode());
    }
}
