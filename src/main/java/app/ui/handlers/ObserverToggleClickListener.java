/*
 * Click handler that toggles the observer service from MainActivity: it stops a running foreground
 * service, asks for overlay permission when that is missing, or otherwise starts the service.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.util.TranslateUtils;

import com.cylerix.translate.service.ObserverService;
import com.cylerix.translate.ui.MainActivity;

import java.util.Objects;

public final class ObserverToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ObserverToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (ObserverService.foregroundStarted) {
            Intent intent = new Intent(activity, ObserverService.class);
            // Stopping goes through startService with an exit action, which delivers the request
            // to the running service instance.
            intent.setAction("com.minapp.translate.action.EXIT_OBSERVER_SERVICE");
            activity.startService(intent);
        } else if (!TranslateUtils.canDrawOverlays(activity)) {
            // Without overlay permission the guide dialog is shown and given a MainReloadCallback
            // for the same activity.
            TranslateUtils.showMagicGuideDialog(activity, new MainReloadCallback(activity), 0);
        } else {
            activity.startObserverService();
        }
    }
}
