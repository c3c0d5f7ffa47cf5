/*
 * Full-screen callback for an interstitial shown from BaseAdActivity, reaching the activity
 * through owner.activity. Dismissal clears interstitialAd and then calls onInterstitialClosed. A
 * failure to show only clears interstitialAd, so onInterstitialClosed does not run on that path.
 */
package app.ui.handlers;

public class InterstitialAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final BaseAdActivity.InterstitialLoadCallback owner;

    public InterstitialAdCallback(BaseAdActivity.InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first, so onInterstitialClosed already sees no ad held.
        this.owner.activity.interstitialAd = null;
        this.owner.activity.onInterstitialClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        String tag = BaseAdActivity.TAG;
        StringBuilder builder = new StringBuilder();
        builder.append("onRewardedAdFailedToLoad, errorCode=");
        builder.append(error);
        builder.toString();
        this.owner.activity.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        String tag = BaseAdActivity.TAG;
    }
}
