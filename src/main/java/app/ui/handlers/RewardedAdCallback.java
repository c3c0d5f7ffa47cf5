/*
 * Full-screen content callback that RewardedAdLoadCallback attaches to each rewarded ad before
 * showing it. Its dismissed, show-failed and shown events change no state and hold a reference to
 * the load callback that created it.
 */
package app.ui.handlers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cylerix.translate.ui.MainActivity;

public class RewardedAdCallback extends FullScreenContentCallback {

    public final RewardedAdLoadCallback host;

    public RewardedAdCallback(RewardedAdLoadCallback host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        String tag = MainActivity.TAG;
        String dismissTag = MainActivity.TAG;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String tag = MainActivity.TAG;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        String tag = MainActivity.TAG;
    }
}
