/*
 * Handles a tap on the drawer's word-file entry. It closes the drawer at the start edge first,
 * then launches WordFileActivity from MainActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.WordFileActivity;

/** Navigates to WordFileActivity from the navigation drawer. */
public final class DrawerWordFileClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerWordFileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        activity.binding.drawerLayout.closeDrawer(Gravity.START);
        activity.startActivity(new Intent(activity, WordFileActivity.class));
    }
}
