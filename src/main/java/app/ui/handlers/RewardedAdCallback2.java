package app.ui.handlers;

public class RewardedAdCallback2 extends com.google.android.gms.ads.FullScreenContentCallback {

    public final BaseAdActivity.RewardedAdHolder owner;

    public RewardedAdCallback2(BaseAdActivity.RewardedAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.owner.activity.rewardedAd = null;
        this.owner.activity.onRewardClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        String tag = BaseAdActivity.TAG;
        StringBuilder builder = new StringBuilder();
        builder.append("onRewardedAdFailedToLoad, errorCode=");
        builder.append(error);
        builder.toString();
        this.owner.activity.rewardedAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        String tag = BaseAdActivity.TAG;
    }
}
