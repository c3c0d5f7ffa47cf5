/*
 * Builds an anchored adaptive banner ad in the given container for a BaseAdActivity and starts
 * loading it. It creates the AdView, stores it in the activity's bannerView field, empties the
 * container so the banner is its only child, sizes the banner from the container width in
 * density-independent pixels, attaches a LoggingAdListener and sends a default ad request.
 */
package app.ui.handlers;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdSetupTask implements Runnable {

    public final BaseAdActivity fragment;
    public final ViewGroup container;

    public BannerAdSetupTask(BaseAdActivity fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public final void run() {
        this.fragment.bannerView = new AdView(this.fragment);
        this.fragment.bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        this.container.removeAllViews();
        this.container.addView(this.fragment.bannerView);
        Display display = this.fragment.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = this.container.getWidth();
        // Container not laid out yet: fall back to the screen width
        if (adWidthPixels == 0.0F) {
            adWidthPixels = (float) outMetrics.widthPixels;
        }
        // Converts pixels to dp for the adaptive size call, for example a width of 1080 pixels at
        // density 2.75 gives 392 dp, with the fraction truncated.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height for the current orientation from this width.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.fragment, adWidth);
        this.fragment.bannerView.setAdSize(adSize);
        this.fragment.bannerView.setAdListener(new LoggingAdListener(this.fragment));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();
        this.fragment.bannerView.loadAd(adRequest);
    }
}
