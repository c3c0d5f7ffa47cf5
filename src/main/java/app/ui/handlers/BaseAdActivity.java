package app.ui.handlers;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.ViewGroup;

import app.util.TranslateUtils;

import java.util.Objects;

public abstract class BaseAdActivity extends BaseActivity {

    public static final String TAG = BaseAdActivity.class.getSimpleName();

    public a.f.b.c.a.i_2 bannerView;

    public a.f.b.c.a.y.a_2 rewardedAd;

    public a.f.b.c.a.a0.b_2 interstitialAd;

    public void loadBanner() {
        ViewGroup container;
        if (!TranslateUtils.isSubscribed() && getBannerContainerId() != 0 && (container = (ViewGroup) findViewById(getBannerContainerId())) != null) {
            container.post(new BannerAdSetupTask(this, container));
        }
    }

    public abstract int getBannerContainerId();

    public boolean loadRewardedAd() {
        if (!TranslateUtils.isSubscribed()) {
            a.f.b.c.a.y.a_2.a(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new a.f.b.c.a.f_2(new a.f.b.c.a.f_2.a_2()), new RewardedAdHolder(this));
            return true;
        }
        return false;
    }

    public void onRewardClosed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TranslateUtils.isSubscribed()) {
            c.x.a_2.l(this, InitListener.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        a.f.b.c.a.k adView = this.bannerView;
        if (adView != null) {
            a.f.b.c.h.a.m1 adManager = adView.j;
            Objects.requireNonNull(adManager);
            try {
                a.f.b.c.h.a.u adService = adManager.i;
                if (adService != null) {
                    adService.b();
                }
            } catch (RemoteException re) {
                a.f.b.c.c.a_2.q4("#007 Could not call remote method.", re);
            }
        }
        a.f.b.c.a.a0.b_2 ad = this.interstitialAd;
        if (ad != null) {
            ad.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        a.f.b.c.a.k adView = this.bannerView;
        if (adView != null) {
            a.f.b.c.h.a.m1 adManager = adView.j;
            Objects.requireNonNull(adManager);
            try {
                a.f.b.c.h.a.u adService = adManager.i;
                if (adService != null) {
                    adService.d();
                }
            } catch (RemoteException re) {
                a.f.b.c.c.a_2.q4("#007 Could not call remote method.", re);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        a.f.b.c.a.k adView = this.bannerView;
        if (adView != null) {
            a.f.b.c.h.a.m1 adManager = adView.j;
            Objects.requireNonNull(adManager);
            try {
                a.f.b.c.h.a.u adService = adManager.i;
                if (adService != null) {
                    adService.f();
                }
            } catch (RemoteException re) {
                a.f.b.c.c.a_2.q4("#007 Could not call remote method.", re);
            }
        }
    }

    // Receives the loaded ad and attaches the full screen callback to it.
    public static class RewardedAdHolder extends a.f.b.c.a.y.b_2 {
        public final BaseAdActivity activity;

        public RewardedAdHolder(BaseAdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void a(a.f.b.c.a.m error) {
            String tag = BaseAdActivity.TAG;
            this.activity.rewardedAd = null;
        }

        @Override
        public void b(Object ad) {
            a.f.b.c.a.y.a_2 loadedAd = (a.f.b.c.a.y.a_2) ad;
            this.activity.rewardedAd = loadedAd;
            loadedAd.b(new RewardedAdCallback2(this));
        }
    }
}
