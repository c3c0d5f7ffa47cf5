/*
 * Click handler that removes the observer service's overlays and ignores the clicked view. It
 * behaves exactly like ObserverHideClickListener.
 */
package app.translate.service;

import android.view.View;

import com.cylerix.translate.service.ObserverService;

public final class ObserverShowClickListener implements View.OnClickListener {
    public final ObserverService service;

    public ObserverShowClickListener(ObserverService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        ObserverService service = this.service;
        service.removeOverlays();
    }
}
