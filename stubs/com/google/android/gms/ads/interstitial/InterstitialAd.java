// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// interstitial ads. There is no ad server here, so load() always reports failure to the
// callback on the main thread and no InterstitialAd is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MainThread;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Context, ad unit ID and request are ignored here, while the SDK requests an ad with
        // them.
        MainThread.failLoad(loadCallback);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
