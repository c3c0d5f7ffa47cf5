/*
 * Load callback for a MainActivity interstitial that shows the ad as soon as it arrives. Both
 * outcomes end by hiding the activity's loading dialog, so a dialog shown before the request is
 * closed whichever way the load ends.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

public class MainInterstitialLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final MainActivity activity;
    public MainInterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        MainActivity mainActivity = this.activity;
        String tag = MainActivity.TAG;
        mainActivity.getClass();
        // On load failure only the loading dialog is hidden; nothing is retried.
        this.activity.hideLoadingDialog();
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        MainActivity mainActivity = this.activity;
        String tag = MainActivity.TAG;
        mainActivity.getClass();
        // The callback is attached, and the loading dialog hidden, before show(activity) runs.
        ad.setFullScreenContentCallback(new MainInterstitialCallback(this));
        this.activity.hideLoadingDialog();
        // show uses the activity stored at construction, so the ad is shown over that MainActivity
        // instance.
        ad.show(this.activity);
    }
}
