package app.ui.handlers;

public class RewardedAdCallback2 extends a.f.b.c.a.l {

    public final BaseAdActivity.RewardedAdHolder owner;

    public RewardedAdCallback2(BaseAdActivity.RewardedAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        this.owner.activity.rewardedAd = null;
        this.owner.activity.onRewardClosed();
    }

    @Override
    public void b(a.f.b.c.a.a_2 error) {
        String tag = BaseAdActivity.TAG;
        StringBuilder builder = new StringBuilder();
        builder.append("onRewardedAdFailedToLoad, errorCode=");
        builder.append(error);
        builder.toString();
        this.owner.activity.rewardedAd = null;
    }

    @Override
    public void c() {
        String tag = BaseAdActivity.TAG;
    }
}
