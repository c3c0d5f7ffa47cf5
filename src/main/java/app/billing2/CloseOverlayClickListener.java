/*
 * Handles the overlay's close button. Depending on the overlay's stopServiceOnClose flag, it
 * either tears the overlay down fully and stops the hosting service, or only hides the window.
 */
package app.billing2;

import android.app.Service;
import android.view.View;

public final class CloseOverlayClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;
    public final Service service;

    public CloseOverlayClickListener(TranslateOverlay overlay, Service service) {
        this.owner = overlay;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        if (owner.stopServiceOnClose) {
            // Passing true makes hideOverlay also shut down text-to-speech before the service
            // stops itself. Passing false keeps the engine for the next showing.
            owner.hideOverlay(true);
            service.stopSelf();
        } else {
            owner.hideOverlay(false);
        }
    }
}
