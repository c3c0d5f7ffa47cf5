// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// the native ad loader. There is no ad server here, so loadAd() always reports failure to the
// builder's AdListener on the main thread and the native listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    /**
     * Only the AdListener is kept, and it is null if withAdListener was never called.
     */
    AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MainThread.failLoad(adListener);
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * The ad unit id is ignored here, whereas the real builder keeps it for every load.
         */
        public Builder(Context context, String adUnitId) {
            if (context == null) {
                throw new NullPointerException("context cannot be null");
            }
        }

        /** Keeps no reference: no native ad ever loads here. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
