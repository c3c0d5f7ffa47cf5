/*
 * Shared single instance of the ads SDK initialization callback; when setup completes it reads
 * MainActivity's tag and does nothing else.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

public final class AdInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
        String tag = MainActivity.TAG;
    }
}
