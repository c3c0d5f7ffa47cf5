/*
 * Reward listener handed to RewardedAd.show; it keeps the load callback that created it, and
 * earning a reward changes no state here.
 */
package app.ui.handlers;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedAdWrapper implements OnUserEarnedRewardListener {

    public final RewardedAdLoadCallback adListener;

    public RewardedAdWrapper(RewardedAdLoadCallback adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
    }
}
