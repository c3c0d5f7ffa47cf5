/*
 * Receives a loaded native ad for StartExamFragment, shows it in the fragment's ad layout and
 * keeps it on the fragment so that the ad shown before it can be destroyed.
 */
package app.exam.directions

import app.util.TranslateUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.cylerix.translate.R

class NativeAdListener(private val fragment: StartExamFragment) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // If the fragment is not ready, the new ad is destroyed at once and nothing is shown.
        if (fragment.isReady) {
            // Destroys the previous ad before the reference is replaced, so the fragment holds
            // only one ad at a time.
            fragment.nativeAd?.destroy()
            fragment.nativeAd = nativeAd

            val adLayout = fragment.binding.adLayout
            val adView = fragment.layoutInflater.inflate(R.layout.ad_unified, null, false) as NativeAdView
            TranslateUtils.populateNativeAdView(nativeAd, adView)
            adLayout.removeAllViews()
            adLayout.addView(adView)
        } else {
            nativeAd.destroy()
        }
    }
}
