/*
 * Tears down a ScreenCapturer's capture session: it releases the virtual display, detaches the
 * image reader's listener, disables orientation tracking and unregisters the projection callback.
 * The capturer is reached through the callback's getOuterType, and its fields are read when run
 * executes, not when the task is built.
 */
package app.download;

import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.view.OrientationEventListener;

public final class CallbackCleanupTask implements Runnable {
    public final ScreenCapturer.ProjectionCallback callback;

    public CallbackCleanupTask(ScreenCapturer.ProjectionCallback projectionCallback) {
        this.callback = projectionCallback;
    }

    @Override
    public final void run() {
        ScreenCapturer capturer = this.callback.getOuterType();
        // One try covers all four steps, so a throw in any step skips the steps after it, and the
        // error is only printed.
        try {
            VirtualDisplay virtualDisplay = capturer.virtualDisplay;
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            ImageReader imageReader = capturer.imageReader;
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(null, null);
            }
            OrientationEventListener orientationListener = capturer.orientationListener;
            if (orientationListener != null) {
                orientationListener.disable();
            }
            ScreenCapturer.ProjectionCallback projectionCallback = capturer.projectionCallback;
            if (projectionCallback != null) {
                capturer.projection.unregisterCallback(projectionCallback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
