/*
 * Forwards each bottom-navigation selection to MainActivity.showTab with the tapped menu item's
 * id.
 */
package app.ui.handlers;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylerix.translate.ui.MainActivity;

/**
 * Switches MainActivity's bottom-navigation tabs.
 */
public final class BottomNavListener
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        this.activity.showTab(item.getItemId());
        // Returning true tells the BottomNavigationView to show the tapped item as selected; false
        // would leave the highlight where it was.
        return true;
    }
}
