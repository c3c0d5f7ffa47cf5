// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// a loaded native ad. There is no ad server here, so no NativeAd is ever handed out; the
// getters are those a native ad layout is filled from.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
