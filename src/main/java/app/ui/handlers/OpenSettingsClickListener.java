/*
 * Click handler that closes MainActivity's navigation drawer if it is open on the start side, then
 * launches SettingsActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.SettingsActivity;

public final class OpenSettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Gravity.START follows the layout direction, so in right-to-left layouts this checks the
        // right-side drawer.
        if (this.activity.binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.activity.binding.drawerLayout.closeDrawer(Gravity.START);
        }
        // The drawer is closed before launching, so it is already shut when the user comes back.
        Intent intent = new Intent(this.activity, SettingsActivity.class);
        this.activity.startActivity(intent);
    }
}
