/*
 * Starts a screen capture with the app's stored capture parameters, delivering bitmaps to the
 * observer service. When the capture cannot start, the service adds its floating icon instead.
 */
package app.translate.service;

import app.download.ScreenCapturer;

import com.cylerix.translate.App;
import com.cylerix.translate.service.ObserverService;

public final class ObserverFallbackTask implements Runnable {
    public final ObserverService service;

    public ObserverFallbackTask(ObserverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ObserverService service = this.service;

        ScreenCapturer checker = new ScreenCapturer(service, App.instance.captureParam);
        checker.bitmapCallback = service;
        if (!checker.start())
            service.addIconView();
    }
}
