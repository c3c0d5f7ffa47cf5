/*
 * Base activity for screens that show ads; all ad work is skipped while TranslateUtils reports a
 * subscription. onCreate starts the ads SDK, and subclasses then call loadBanner and
 * loadInterstitialAd. The pause, resume and destroy hooks pass the lifecycle on to the banner view
 * and release the native ad. The nested load callback stores a loaded interstitial in the activity
 * field and clears it on failure, so interstitialAd is null whenever no ad is ready.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.ViewGroup;

import app.util.TranslateUtils;

public abstract class BaseAdActivity extends BaseActivity {

    public static final String TAG = BaseAdActivity.class.getSimpleName();

    public com.google.android.gms.ads.AdView bannerView;

    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    public com.google.android.gms.ads.nativead.NativeAd nativeAd;

    public void loadBanner() {
        ViewGroup container;
        // A banner is posted only when not subscribed, the subclass returns a nonzero container
        // id, and that id resolves to a ViewGroup in the current layout; posting queues the setup
        // on the container instead of running it now.
        if (!TranslateUtils.isSubscribed() && getBannerContainerId() != 0 && (container = (ViewGroup) findViewById(getBannerContainerId())) != null) {
            container.post(new BannerAdSetupTask(this, container));
        }
    }

    /**
     * Layout id of the banner container; returning 0 turns banners off for that screen.
     */
    public abstract int getBannerContainerId();

    /**
     * Returns true when a load request was issued, not when an ad is ready; the ad arrives later
     * through InterstitialLoadCallback.
     */
    public boolean loadInterstitialAd() {
        if (!TranslateUtils.isSubscribed()) {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new com.google.android.gms.ads.AdRequest.Builder().build(), new InterstitialLoadCallback(this));
            return true;
        }
        return false;
    }

    public void onInterstitialClosed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TranslateUtils.isSubscribed()) {
            com.google.android.gms.ads.MobileAds.initialize(this, InitListener.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        com.google.android.gms.ads.BaseAdView adView = this.bannerView;
        if (adView != null) {
            adView.destroy();
        }
        com.google.android.gms.ads.nativead.NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        // Ads are destroyed before the superclass teardown runs.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.google.android.gms.ads.BaseAdView adView = this.bannerView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The banner resumes after the superclass resume, the reverse of onPause, which pauses it
        // first.
        super.onResume();
        com.google.android.gms.ads.BaseAdView adView = this.bannerView;
        if (adView != null) {
            adView.resume();
        }
    }

    // Receives the loaded ad and attaches the full screen callback to it.
    public static class InterstitialLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
        public final BaseAdActivity activity;

        public InterstitialLoadCallback(BaseAdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
            String tag = BaseAdActivity.TAG;
            // Clearing the field lets callers treat null as no ad available.
            this.activity.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
            this.activity.interstitialAd = ad;
            // The full-screen callback is built from this load callback, which holds the activity
            // reference.
            ad.setFullScreenContentCallback(new InterstitialAdCallback(this));
        }
    }
}
