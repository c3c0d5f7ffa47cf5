package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

public final class AdInitListener implements a.f.b.c.a.w.c_2 {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void a(a.f.b.c.a.w.b_2 status) {
        String tag = MainActivity.TAG;
    }
}
