/*
 * Routes touches to the translate service's gesture detector. On a lift the detector does not
 * take, it resets the arrow image, removes the trash and draw layouts, and starts a capture if an
 * area was being selected. Other events the detector does not take return false.
 */
package app.translate.service;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.translate.R;
import com.cylerix.translate.service.TranslateService;

public final class TranslateTouchListener implements View.OnTouchListener {
    public final TranslateService service;

    public TranslateTouchListener(TranslateService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TranslateService service = this.service;
        boolean result = true;

        if (!service.gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                service.arrowImage.setImageResource(R.drawable.ic_select_area_normal);
                service.removeTrashView();
                service.removeDrawLayout();
                if (service.isSelectingArea) {
                    // The flag is cleared before capturing, so one selection starts only one
                    // capture.
                    service.isSelectingArea = false;
                    service.startCapture();
                }
            } else
                result = false;
        }
        return result;
    }
}
