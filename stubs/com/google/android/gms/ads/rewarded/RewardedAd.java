// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// rewarded ads. There is no ad server here, so load() always reports failure to the callback on
// the main thread and no RewardedAd is ever handed out (so no reward is ever earned).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MainThread;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        // Context, ad unit ID and request are ignored here, while the SDK requests an ad with
        // them.
        MainThread.failLoad(loadCallback);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
