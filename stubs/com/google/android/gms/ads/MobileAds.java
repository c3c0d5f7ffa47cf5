// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// SDK start-up. There are no mediation adapters to start, so initialization completes at once,
// reported on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            InitializationStatus status = new InitializationStatus() {
            };
            MainThread.post(() -> listener.onInitializationComplete(status));
        }
    }
}
