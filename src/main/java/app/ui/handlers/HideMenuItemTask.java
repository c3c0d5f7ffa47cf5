/*
 * Hides the activity's progress menu item and clears its showProgress flag, reaching the activity
 * through a ProgressWebViewClient.
 */
package app.ui.handlers;

import android.view.MenuItem;

public final class HideMenuItemTask implements Runnable {

    public final ProgressWebViewClient holder;

    public HideMenuItemTask(ProgressWebViewClient holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        MenuItem menuItem = this.holder.activity.progressMenuItem;
        // Before the options menu exists the item is null, and then the showProgress flag is left
        // as it was.
        if (menuItem != null) {
            this.holder.activity.showProgress = false;
            menuItem.setVisible(false);
        }
    }
}
