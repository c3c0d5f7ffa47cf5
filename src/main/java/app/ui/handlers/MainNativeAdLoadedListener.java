/*
 * When a native ad finishes loading, this listener replaces the ad shown in MainActivity. It
 * destroys the ad held in activity.nativeAd and stores the new one in that field, which this
 * listener owns across loads. It then inflates ad_unified, fills it through
 * TranslateUtils.populateNativeAdView, and makes it the only child of the ad container.
 */
package app.ui.handlers;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.cylerix.translate.R;
import com.cylerix.translate.ui.MainActivity;

import app.util.TranslateUtils;

/** Destroys the previous native ad and shows the newly loaded one. */
public final class MainNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public MainNativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd loadedAd) {
        MainActivity activity = this.activity;
        // The old ad is handled before the field is overwritten, since no other reference to it is
        // kept here. It is null on the first load.
        NativeAd nativeAd = activity.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        activity.nativeAd = loadedAd;
        FrameLayout frameLayout = activity.binding.adContainer;
        // With a null root, the layout's own root params are not applied at inflation.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null, false);
        // The view is filled before it is attached, so it never appears in the container without
        // the ad's texts.
        TranslateUtils.populateNativeAdView(loadedAd, adView);
        // Clearing first keeps exactly one ad view in the container.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
