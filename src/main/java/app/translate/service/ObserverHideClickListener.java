/*
 * Click handler that removes the observer service's overlays and ignores the clicked view. It
 * behaves exactly like ObserverShowClickListener.
 */
package app.translate.service;

import android.view.View;

import com.cylerix.translate.service.ObserverService;

public final class ObserverHideClickListener implements View.OnClickListener {
    public final ObserverService service;

    public ObserverHideClickListener(ObserverService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        final ObserverService service = this.service;
        service.removeOverlays();
    }
}
