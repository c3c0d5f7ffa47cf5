/*
 * Takes a freshly loaded native ad for a BaseAdActivity, keeps it as the activity's current ad and
 * shows it in the activity's banner container. The previous ad is destroyed before it is replaced,
 * so the activity holds one live native ad at a time.
 */
package app.ui.handlers;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cylerix.translate.R;

import app.util.TranslateUtils;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final BaseAdActivity owner;

    public NativeAdLoadedListener(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAd previousAd = this.owner.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.owner.nativeAd = nativeAd;
        FrameLayout frameLayout = this.owner.findViewById(this.owner.getBannerContainerId());
        // If the layout has no view with this id, the ad is still stored on the activity but not
        // shown.
        if (frameLayout != null) {
            // The ad view is inflated without a parent and filled from the ad; the container is
            // then emptied and given this view as its only child.
            NativeAdView adView = (NativeAdView) this.owner.getLayoutInflater()
                    .inflate(R.layout.ad_unified, null, false);
            TranslateUtils.populateNativeAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }
}
