/*
 * Forwards each Play Billing consume result to manager.callback, which must be set before a
 * consume finishes, or the call throws a NullPointerException.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/** Passes the result of a consume request to the manager's callback. */
public final class ConsumeHandler implements ConsumeResponseListener {
    public final BillingManager manager;

    public ConsumeHandler(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The token is passed first here, the reverse of the order this listener receives the two
        // values in.
        manager.callback.onConsumeResponse(purchaseToken, billingResult);
    }
}
