/*
 * Ad listener that receives load success and failure callbacks and takes no action on either.
 */
package app.exam.directions;

public final class AdLoadListener extends com.google.android.gms.ads.AdListener {
    // Load failures are ignored
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }
}
