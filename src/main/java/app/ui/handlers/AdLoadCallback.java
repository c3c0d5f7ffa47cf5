package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

public class AdLoadCallback extends a.f.b.c.a.y.b_2 {
    public final MainActivity activity;
    public AdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a.f.b.c.a.m loadAdError) {
        MainActivity mainActivity = this.activity;
        String tag = MainActivity.TAG;
        mainActivity.getClass();
        // On load failure only the loading dialog is hidden; nothing is retried.
        this.activity.hideLoadingDialog();
    }

    @Override
    public void b(Object ad) {
        // The cast throws ClassCastException if the delivered object is not an a_2.
        a.f.b.c.a.y.a_2 rewardedAd = (a.f.b.c.a.y.a_2) ad;
        MainActivity mainActivity = this.activity;
        String tag = MainActivity.TAG;
        mainActivity.getClass();
        // The callback is attached, and the loading dialog hidden, before d(activity) runs.
        rewardedAd.b(new RewardedAdCallback3(this));
        this.activity.hideLoadingDialog();
        rewardedAd.d(this.activity);
    }
}
