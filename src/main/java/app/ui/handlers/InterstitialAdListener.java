package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

/**
 * With showAd false, both callbacks ignore their events.
 */
public class InterstitialAdListener extends a.f.b.c.a.c_2 {
    public final MainActivity activity;
    public final boolean showAd;

    public InterstitialAdListener(MainActivity activity, boolean showAd) {
        this.activity = activity;
        this.showAd = showAd;
    }

    @Override
    public final void c(a.f.b.c.a.m loadAdError) {
        // Hides the loading dialog, then makes adContainer visible (0) only if it is not already.
        if (this.showAd) {
            MainActivity mainActivity = this.activity;
            String tag = MainActivity.TAG;
            mainActivity.hideLoadingDialog();

            if (this.activity.binding.adContainer.getVisibility() != 0) {
                this.activity.binding.adContainer.setVisibility(0);
                return;
            }
            return;
        }
    }

    @Override
    public final void f() {
        // Mirrors c(), so both outcomes leave the loading dialog hidden and the ad container
        // shown.
        if (this.showAd) {
            MainActivity mainActivity = this.activity;
            String tag = MainActivity.TAG;
            mainActivity.hideLoadingDialog();

            if (this.activity.binding.adContainer.getVisibility() != 0) {
                this.activity.binding.adContainer.setVisibility(0);
                return;
            }
            return;
        }
    }
}
