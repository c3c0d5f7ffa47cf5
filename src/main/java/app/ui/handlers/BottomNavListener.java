package app.ui.handlers;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylerix.translate.ui.MainActivity;

/**
 * Holds the MainActivity it was created for; it declares no method of its own.
 */
public final class BottomNavListener
        implements BottomNavigationView.b_2 {

    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
