/*
 * Runnable that, when run, requests one interstitial ad for the given MainActivity and hands the
 * result to a MainInterstitialLoadCallback built for that same activity.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

import java.util.Objects;

public final class AdsInitRunnable implements Runnable {

    public final MainActivity activity;

    public AdsInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String tag = MainActivity.TAG;
        // Fails fast with NullPointerException when no activity was supplied, before any load
        // request starts.
        Objects.requireNonNull(this.activity);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", builder.build(), new MainInterstitialLoadCallback(this.activity));
    }
}
