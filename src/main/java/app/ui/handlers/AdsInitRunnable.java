package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

import java.util.Objects;

public final class AdsInitRunnable implements Runnable {

    public final MainActivity activity;

    public AdsInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String tag = MainActivity.TAG;
        Objects.requireNonNull(this.activity);
        a.f.b.c.a.f_2.a_2 builder = new a.f.b.c.a.f_2.a_2();
        a.f.b.c.a.y.a_2.a(this.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new a.f.b.c.a.f_2(builder), new MainAdLoadCallback(this.activity));
    }
}
