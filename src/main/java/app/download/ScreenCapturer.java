/*
 * Captures one screen frame through MediaProjection and delivers it as a Bitmap. The constructor
 * only prepares the main-looper handler, the projection manager and the callback objects. start
 * turns the stored permission result into a projection, reads the density and the display, builds
 * a VirtualDisplay that renders into an ImageReader, and enables rotation tracking.
 * ImageAvailableListener converts the first frame, hands it to bitmapCallback and schedules a stop
 * of the projection. bitmapCallback must be assigned before the first frame arrives; otherwise the
 * frame is discarded and the session still ends.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.cylerix.translate.model.CaptureParam;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Single-shot screen grabber. It needs a granted projection result in captureParam. All callbacks
 * run on the main looper, and the first frame that arrives ends the session.
 */
public class ScreenCapturer {
    /**
     * This listener sets busy and never clears it, so frames after the first are ignored until the
     * projection stops.
     */
    public boolean busy = false;
    /**
     * Supplies the resultCode and intent of a granted screen-capture request; they are read only
     * in start.
     */
    public CaptureParam captureParam;
    public Context context;
    public Handler handler;
    /**
     * width and height always describe the current imageReader and virtualDisplay, because
     * createVirtualDisplay sets all four together.
     */
    public int width;
    public int height;
    /**
     * Read once in start and reused for every rebuilt display, so after a rotation only the size
     * changes.
     */
    public int densityDpi;
    /**
     * The last display rotation that OrientationListener has seen, one of the Surface rotation
     * constants.
     */
    public int rotation;
    /**
     * Replaced, together with virtualDisplay, on every rotation; the frame listener always reads
     * the current reader through this field.
     */
    public ImageReader imageReader;
    public Display display;
    public VirtualDisplay virtualDisplay;
    public MediaProjectionManager projectionManager;
    /**
     * Null until start obtains it, and createVirtualDisplay needs it to be set.
     */
    public MediaProjection projection;
    public OrientationListener orientationListener;
    public ImageAvailableListener imageListener;
    /**
     * Receives the converted frame; while it is null, a frame is acquired and closed but no bitmap
     * is built.
     */
    public BitmapCallback bitmapCallback;
    public ProjectionCallback projectionCallback;

    /**
     * Called on the main thread with one ARGB_8888 bitmap the size of the screen; the capturer
     * keeps no reference to that bitmap.
     */
    public interface BitmapCallback {
        void onCaptured(Bitmap bitmap);
    }

    /**
     * Nothing is captured yet, so start must follow. projectionManager may be null here, and start
     * then returns false.
     */
    public ScreenCapturer(Context context, CaptureParam captureParam) {
        this.context = context;
        this.captureParam = captureParam;
        // The virtual display, the image listener and the projection callback all post to this
        // handler, so their work runs one at a time on the main thread.
        this.handler = new Handler(context.getMainLooper());
        this.projectionManager = (MediaProjectionManager) this.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        this.imageListener = new ImageAvailableListener();
        this.projectionCallback = new ProjectionCallback();
    }

    /**
     * Posted rather than called inline, so the projection stops after the current callback
     * returns. Stopping fires ProjectionCallback.onStop, which posts the cleanup.
     */
    public static void scheduleStop(ScreenCapturer capturer) {
        capturer.handler.post(new StopProjectionTask(capturer));
    }

    /**
     * Needs display and projection to be set first. The size is read from the real display size at
     * call time, so after a rotation width and height swap, for example 1080x2400 becomes
     * 2400x1080.
     */
    public final void createVirtualDisplay() {
        Point point = new Point();
        display.getRealSize(point);
        width = point.x;
        height = point.y;
        // With maxImages 1, each acquired image must be closed before the next frame can be
        // acquired.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        // The display mirrors the projected screen into the reader's surface, at the reader's own
        // size and the stored density.
        virtualDisplay = projection.createVirtualDisplay("screencap", width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                imageReader.getSurface(), null, handler);
        // The listener is attached only after the display exists and runs on handler, so frame
        // handling shares the main thread with the other callbacks.
        imageReader.setOnImageAvailableListener(imageListener, handler);
    }

    /**
     * Returns false when the param or the manager is missing, or when no projection is granted. On
     * any throw it also posts a stop, so a half-built session is torn down.
     */
    public boolean start() {
        if (captureParam == null || projectionManager == null) {
            return false;
        }
        // These are the values returned for the capture permission request.
        int resultCode = captureParam.resultCode;
        Intent intent = captureParam.intent;
        try {
            projection = projectionManager.getMediaProjection(resultCode, intent);
            if (projection == null) {
                return false;
            }

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            densityDpi = metrics.densityDpi;
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Needs display and projection, both set just above; if this call moved before them it
            // would throw inside the try and post a stop.
            createVirtualDisplay();

            // If the sensor cannot report orientation, the listener stays disabled and the capture
            // keeps the size from this first createVirtualDisplay.
            orientationListener = new OrientationListener(context);
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }

            // Registered last, so onStop cleanup only runs once the display, reader and
            // orientation listener exist.
            projection.registerCallback(projectionCallback, handler);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            // The Throwable catch also covers errors from createVirtualDisplay and
            // registerCallback, so false is returned even when some parts already exist.
            handler.post(new StopProjectionTask(this));
            return false;
        }
    }

    public class ProjectionCallback extends MediaProjection.Callback {
        /**
         * Gives code that holds only this callback access to the capturer that owns it.
         */
        ScreenCapturer getOuterType() {
            return ScreenCapturer.this;
        }

        @Override
        public void onStop() {
            // Cleanup is posted, not run here, so it follows any task already queued on the
            // handler.
            handler.post(new CallbackCleanupTask(this));
        }
    }

    /**
     * Rebuilds the capture surface when the display rotation changes, so frames keep matching the
     * screen's real size.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Sensor angle events arrive often. Work is only done when the display's rotation
            // value differs from the last one stored. rotation starts at 0, so starting in another
            // rotation forces one rebuild on the first event.
            synchronized (this) {
                // Reads the display's rotation, not the sensor angle passed in, so small tilts
                // that leave the screen unrotated cause no rebuild.
                int orientation_ = display.getRotation();
                if (orientation_ != rotation) {
                    // Stored before the rebuild, so if createVirtualDisplay throws, the same
                    // rotation is not retried until the display turns again.
                    rotation = orientation_;
                    try {
                        // The old display is released before a new one is made at the new size.
                        // The old reader stops delivering to the listener and is closed.
                        if (virtualDisplay != null) {
                            virtualDisplay.release();
                        }
                        if (imageReader != null) {
                            imageReader.setOnImageAvailableListener(null, null);
                            imageReader.close();
                        }
                        createVirtualDisplay();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Turns the first available frame into a Bitmap and hands it to bitmapCallback.
     */
    public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Frames that arrive after the first one, while the stop is still queued, return here
            // without being acquired.
            if (busy) {
                return;
            }
            FileOutputStream fos = null;
            Image image = null;
            try {
                // acquireLatestImage returns the newest frame and drops older ones, or null when
                // none is ready; a null still reaches the finally block and schedules the stop.
                image = imageReader.acquireLatestImage();
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    // rowStride is the byte distance between the starts of two rows; pixelStride
                    // is the bytes per pixel, 4 for this format.
                    int rowStride = planes[0].getRowStride();
                    // Rows can be wider than the visible pixels. For example, width 1080,
                    // pixelStride 4 and rowStride 4352 give 32 bytes of padding.
                    int rowPadding = rowStride - pixelStride * width;
                    // Set before the conversion, so even a frame whose copy throws ends the
                    // session and later frames are ignored.
                    busy = true;
                    if (bitmapCallback != null || !TextUtils.isEmpty(null)) {
                        // The bitmap is widened by the padding so its byte size matches the buffer
                        // that copyPixelsFromBuffer reads. With the example above, 1080 + 32/4 =
                        // 1088 columns.
                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride,
                                height, Bitmap.Config.ARGB_8888);
                        // The reader's RGBA bytes are in the same order as the ARGB_8888 layout in
                        // memory, so the buffer copies without conversion.
                        bitmap.copyPixelsFromBuffer(buffer);
                        if (rowPadding > 0) {
                            // The padding columns are not screen content, so they are cut off.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        }
                        if (bitmapCallback != null) {
                            // The bitmap holds its own copy of the pixels, so closing the image
                            // afterwards does not affect what the callback received.
                            bitmapCallback.onCaptured(bitmap);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            File file = new File((String) null);
                            File f = file.getParentFile();
                            if (f != null && !f.exists()) {
                                f.mkdirs();
                            }
                            fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every callback, even when no image was acquired or the copy threw, so
                // any delivered frame ends the session.
                scheduleStop(ScreenCapturer.this);
                if (image != null) {
                    // Closing the image frees the reader's single image slot.
                    image.close();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }
    }
}
