/*
 * Handles the outcome of a rewarded ad load for MainActivity. On failure it hides the activity's
 * ad progress and shows a short error toast. On success it hides the progress, attaches a
 * RewardedAdCallback for full-screen events and shows the ad at once with a RewardedAdWrapper as
 * the reward listener.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.cylerix.translate.R;
import com.cylerix.translate.ui.MainActivity;

public class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

    public final MainActivity activity;

    public RewardedAdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        String tag = MainActivity.TAG;
        String failedTag = MainActivity.TAG;
        String message = "onRewardedAdFailedToLoad, errorCode=" + errorCode;
        this.activity.hideAdProgress();
        // The toast uses the application context, and the duration 0 equals Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.getApplicationContext(),
                R.string.load_rewarded_ad_err,
                0).show();
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        String tag = MainActivity.TAG;
        this.activity.hideAdProgress();
        // The content callback is set before show() so the full-screen events from this showing
        // reach it.
        rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(RewardedAdLoadCallback.this));
        rewardedAd.show(this.activity, new RewardedAdWrapper(RewardedAdLoadCallback.this));
    }
}
