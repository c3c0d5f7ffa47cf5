// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// events of a shown full-screen ad. No ad ever loads here, so none is ever shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
