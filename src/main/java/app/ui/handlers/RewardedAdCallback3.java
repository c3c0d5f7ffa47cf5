package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

/**
 * Registered by AdLoadCallback on the loaded object; owner supplies its MainActivity. None of
 * these callbacks change app state.
 */
public class RewardedAdCallback3 extends a.f.b.c.a.l {
    public final AdLoadCallback owner;

    public RewardedAdCallback3(AdLoadCallback adLoadCallback) {
        this.owner = adLoadCallback;
    }

    @Override
    public void a() {
        MainActivity activity = this.owner.activity;
        String tag = MainActivity.TAG;
        activity.getClass();
    }

    @Override
    public void b(a.f.b.c.a.a_2 adError) {
        String tag = MainActivity.TAG;
        String errMsg = "onRewardedAdFailedToLoad, errorCode=" + adError;
        MainActivity activity = this.owner.activity;
        activity.getClass();
    }

    @Override
    public void c() {
        String tag = MainActivity.TAG;
    }
}
