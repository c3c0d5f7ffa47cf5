// Part of the Google Mobile Ads stand-in (com.google.android.gms:play-services-ads, not served
// here): the SDK reports load results on the main thread; this posts them there.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static Handler handler;

    private MainThread() {
    }

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    /** Tells the listener, on the main thread, that the load failed: there is no ad server here. */
    public static void failLoad(AdListener listener) {
        if (listener != null) {
            post(() -> listener.onAdFailedToLoad(LoadAdError.noServer()));
        }
    }

    /** Tells the callback, on the main thread, that the load failed: there is no ad server here. */
    public static void failLoad(AdLoadCallback<?> callback) {
        if (callback != null) {
            post(() -> callback.onAdFailedToLoad(LoadAdError.noServer()));
        }
    }
}
