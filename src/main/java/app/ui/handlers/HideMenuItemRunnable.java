/*
 * Reaches MeaningActivity through the web client, hides its progress menu item and clears
 * showProgress; WebLoadUrlRunnable posts it with a delay.
 */
package app.ui.handlers;

import android.view.MenuItem;

import com.cylerix.translate.ui.MeaningActivity;

/** Hides the progress menu item. */
public final class HideMenuItemRunnable implements Runnable {
    public final MeaningWebViewClient listener;

    public HideMenuItemRunnable(MeaningWebViewClient listener) {
        this.listener = listener;
    }

    @Override // Runnable
    public final void run() {
        MeaningActivity activity = this.listener.activity;
        MenuItem menuItem = activity.progressMenuItem;
        // When no menu item is set yet, the showProgress flag is left unchanged as well.
        if (menuItem != null) {
            activity.showProgress = false;
            menuItem.setVisible(false);
        }
    }
}
