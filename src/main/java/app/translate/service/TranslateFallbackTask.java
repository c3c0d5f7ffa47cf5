/*
 * Starts a screen capture with the app's stored capture parameters, sending bitmaps to the
 * translate service. If the capture cannot start, the service adds its arrow view instead.
 */
package app.translate.service;

import app.download.ScreenCapturer;

import com.cylerix.translate.App;
import com.cylerix.translate.service.TranslateService;

public final class TranslateFallbackTask implements Runnable {
    public final TranslateService service;

    public TranslateFallbackTask(TranslateService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        TranslateService service = this.service;
        ScreenCapturer checker = new ScreenCapturer(service, App.instance.captureParam);
        checker.bitmapCallback = service;
        if (!checker.start())
            service.addArrowView();
    }
}
