/*
 * Application subclass that stores itself in a static field on creation, registers itself for
 * every activity's lifecycle callbacks, and starts the Audience Network ad SDK. It keeps live
 * counts of three activity types, raised when one is created and lowered when it is destroyed. It
 * also gives WorkManager a configuration that logs only errors. Apart from initialized being set
 * false, the remaining public fields are plain shared state that nothing here reads or assigns.
 */
package com.cylerix.translate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.work.Configuration;

import com.facebook.ads.AudienceNetworkAds;
import com.cylerix.translate.model.CaptureParam;
import com.cylerix.translate.model.TranslateKey;
import com.cylerix.translate.ui.GameActivity;
import com.cylerix.translate.ui.LockScreenActivity;
import com.cylerix.translate.ui.MainActivity;

public class App extends Application implements Application.ActivityLifecycleCallbacks, Configuration.Provider {
    /**
     * Null until onCreate runs; the database classes take their Context from it, so they cannot
     * work before then.
     */
    public static App instance;
    public boolean      initialized;
    public CaptureParam captureParam;
    public TranslateKey translateKey;

    /**
     * Each count is the number of created but not yet destroyed activities of its type, so 0 means
     * none of that type is alive.
     */
    public int mainActivityCount;
    public int gameActivityCount;
    public int lockScreenActivityCount;

    public App() {
        initialized = false;

        mainActivityCount = 0;
        gameActivityCount = 0;
        lockScreenActivityCount = 0;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setMinimumLoggingLevel(Log.ERROR).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        registerActivityLifecycleCallbacks(this);

        // Monetization
        AudienceNetworkAds.initialize(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity matching more than one type is counted only under the first check it passes;
        // onActivityDestroyed tests in the same order, so each decrement undoes the matching
        // increment.
        if (activity instanceof MainActivity) {
            ++mainActivityCount;
        } else if (activity instanceof GameActivity) {
            ++gameActivityCount;
        } else if (activity instanceof LockScreenActivity) {
            ++lockScreenActivityCount;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof MainActivity) {
            --mainActivityCount;
        } else if (activity instanceof GameActivity) {
            --gameActivityCount;
        } else if (activity instanceof LockScreenActivity) {
            --lockScreenActivityCount;
        }
    }
}
