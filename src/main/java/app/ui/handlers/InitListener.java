/*
 * Provides one shared listener for Mobile Ads SDK initialization completion; the callback changes
 * no state.
 */
package app.ui.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initialization listener for Mobile Ads SDK. */
public final class InitListener implements OnInitializationCompleteListener {

    /**
     * The listener holds no state, so this single instance can serve every caller.
     */
    public static final InitListener INSTANCE = new InitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        String tag = BaseAdActivity.TAG;
    }
}
