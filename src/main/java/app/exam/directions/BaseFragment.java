package app.exam.directions;

import android.os.Bundle;

/**
 * Base for fragments whose background work checks isReady before posting UI updates.
 */
public class BaseFragment extends androidx.fragment.app.Fragment {
    // True while the fragment is added and still has its activity.
    public final boolean isReady() {
        return getActivity() != null && isAdded();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }
}
