/*
 * Shows one translation over given screen bounds. It fills and sizes the service's shared
 * translated-text view, adds or updates the overlay image and that text view in the window
 * manager, then removes the passed view, whose screen location serves as the origin for
 * positioning.
 */
package app.translate.service;

import android.graphics.Rect;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.TranslateUtils;

import com.cylerix.translate.service.ObserverService;

public final class OverlayShowTask implements Runnable {
    public final ObserverService service;
    public final TextView view;
    public final String text;
    public final Rect bounds;

    public OverlayShowTask(ObserverService service, TextView view, String text, Rect bounds) {
        this.service = service;
        this.view = view;
        this.text = text;
        this.bounds = bounds;
    }

    @Override
    public final void run() {
        ObserverService service = this.service;
        TextView view = this.view;
        String text = this.text;
        Rect bounds = this.bounds;

        int[] viewXY = new int[2];
        // The offset makes positions relative to the passed view. For example, with the view at
        // (0, 60) and a bounds top of 300, y becomes 240.
        view.getLocationOnScreen(viewXY);
        service.translatedTextView.setText(text);
        // The minimum height keeps the result at least as tall as the source area.
        service.translatedTextView.setMinHeight(bounds.height());

        WindowManager.LayoutParams translateParams = TranslateUtils.createBottomOverlayParams(bounds.width(), WindowManager.LayoutParams.WRAP_CONTENT);
        translateParams.x = bounds.left - viewXY[0];
        translateParams.y = bounds.top - viewXY[1];

        // Each window step has its own try, so one failure does not skip the rest. addView is used
        // only for a view that is not attached, because adding an attached view throws.
        try {
            if (service.overlayImage.getParent() == null)
                service.windowManager.addView(service.overlayImage, service.overlayParams);
            else
                service.windowManager.updateViewLayout(service.overlayImage, service.overlayParams);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            if (service.translatedTextView.getParent() == null)
                service.windowManager.addView(service.translatedTextView, translateParams);
            else
                service.windowManager.updateViewLayout(service.translatedTextView, translateParams);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            service.windowManager.removeView(view);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
