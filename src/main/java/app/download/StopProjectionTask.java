/*
 * Stops the capturer's MediaProjection if one is set, reading the field when run executes rather
 * than at construction.
 */
package app.download;

import android.media.projection.MediaProjection;

public final class StopProjectionTask implements Runnable {
    public final ScreenCapturer capturer;

    public StopProjectionTask(ScreenCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public final void run() {
        MediaProjection projection = capturer.projection;
        if (projection != null) {
            projection.stop();
        }
    }
}
