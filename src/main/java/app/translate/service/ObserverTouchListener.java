/*
 * Passes touches on an observer view to the service's gesture detector. It reports the event as
 * consumed when the detector handles it or when it is a finger lift.
 */
package app.translate.service;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.translate.service.ObserverService;

public final class ObserverTouchListener implements View.OnTouchListener {
    public final ObserverService service;

    public ObserverTouchListener(ObserverService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return service.gestureDetector.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_UP;
    }
}
