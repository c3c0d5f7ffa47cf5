/*
 * Full-screen callback for interstitials shown by MainInterstitialLoadCallback. Each handler only
 * reads MainActivity.TAG and the owner's activity into locals, then returns.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

/**
 * Registered by MainInterstitialLoadCallback on the loaded object; owner supplies its MainActivity. None of
 * these callbacks change app state.
 */
public class MainInterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final MainInterstitialLoadCallback owner;

    public MainInterstitialCallback(MainInterstitialLoadCallback adLoadCallback) {
        this.owner = adLoadCallback;
    }

    /**
     * There is nothing to undo on dismissal, because the load callback hid the loading dialog
     * before calling show.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        MainActivity activity = this.owner.activity;
        String tag = MainActivity.TAG;
        activity.getClass();
    }

    /**
     * A failure to show starts no retry here, so another ad needs a new load request.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        String tag = MainActivity.TAG;
        String errMsg = "onRewardedAdFailedToLoad, errorCode=" + adError;
        MainActivity activity = this.owner.activity;
        activity.getClass();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        String tag = MainActivity.TAG;
    }
}
