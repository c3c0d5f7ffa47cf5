/*
 * A Runnable that builds consume parameters for one stored purchase token and starts an
 * asynchronous consume on the manager's billing client; the result goes to the given
 * ConsumeHandler.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;

/** Consumes one purchase token. */
public final class ConsumeTask implements Runnable {
    public final BillingManager manager;
    public final String purchaseToken;
    public final ConsumeHandler handler;

    public ConsumeTask(BillingManager manager, String purchaseToken, ConsumeHandler handler) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
        this.handler = handler;
    }

    @Override
    public void run() {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // billingClient is read when run executes and is not checked for null, so it must be set
        // by then; the handler is called later.
        manager.billingClient.consumeAsync(params, handler);
    }
}
