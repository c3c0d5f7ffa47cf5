// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// the listener of banner and native ad loads.
package com.google.android.gms.ads;

/**
 * Only the load callbacks exist; the real AdListener also has onAdOpened, onAdClosed, onAdClicked
 * and onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
