package app.exam.directions;

import android.os.Bundle;

/**
 * Base for fragments whose background work checks isReady before posting UI updates.
 */
public class BaseFragment extends c.n.b.m {
    // True while the fragment is added and still has its activity.
    public final boolean isReady() {
        return n() != null && L();
    }

    @Override
    public void V(Bundle bundle) {
        super.V(bundle);
        H0(true);
    }
}
