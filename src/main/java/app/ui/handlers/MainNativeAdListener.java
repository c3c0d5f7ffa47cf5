/*
 * Ad listener for a MainActivity native ad request that settles the screen once the request
 * finishes. showAd is fixed at construction, so one instance treats every event the same way. A
 * request that should leave the screen alone needs an instance built with false.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MainActivity;

/**
 * With showAd false, both callbacks ignore their events.
 */
public class MainNativeAdListener extends com.google.android.gms.ads.AdListener {
    public final MainActivity activity;
    public final boolean showAd;

    public MainNativeAdListener(MainActivity activity, boolean showAd) {
        this.activity = activity;
        this.showAd = showAd;
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        // Hides the loading dialog, then makes adContainer visible (0) only if it is not already.
        if (this.showAd) {
            MainActivity mainActivity = this.activity;
            String tag = MainActivity.TAG;
            mainActivity.hideLoadingDialog();

            // On failure there is no ad to place, yet the container is still made visible, so its
            // space shows either way.
            if (this.activity.binding.adContainer.getVisibility() != View.VISIBLE) {
                this.activity.binding.adContainer.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
    }

    @Override
    public final void onAdLoaded() {
        // Mirrors onAdFailedToLoad(), so both outcomes leave the loading dialog hidden and the ad container
        // shown.
        if (this.showAd) {
            MainActivity mainActivity = this.activity;
            String tag = MainActivity.TAG;
            mainActivity.hideLoadingDialog();

            if (this.activity.binding.adContainer.getVisibility() != View.VISIBLE) {
                this.activity.binding.adContainer.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
    }
}
