// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served
// here): shows an image and lets the user drag out the rectangle to keep; with no rectangle
// drawn, the whole image is kept.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint border = new Paint();
    private Bitmap bitmap;
    private float startX;
    private float startY;
    /** The dragged rectangle in view coordinates, or null while none is drawn. */
    private RectF selection;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        border.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        selection = null;
        super.setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                selection = null;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                selection = new RectF(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                invalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selection != null) {
            canvas.drawRect(selection, border);
        }
    }

    /** The rectangle to keep, in the image's pixels: the dragged one, else the whole image. */
    public Rect getCropRect() {
        Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (selection == null) {
            return whole;
        }
        // View coordinates to image pixels: undo the padding, then the fit-center scaling.
        Matrix toImage = new Matrix();
        getImageMatrix().invert(toImage);
        RectF inImage = new RectF(selection);
        inImage.offset(-getPaddingLeft(), -getPaddingTop());
        toImage.mapRect(inImage);
        Rect crop = new Rect();
        inImage.round(crop);
        if (!crop.intersect(whole) || crop.width() < 1 || crop.height() < 1) {
            return whole;
        }
        return crop;
    }

    public Bitmap getCroppedImage() {
        Rect crop = getCropRect();
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    /** The outcome of a crop. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image, or null when the crop failed. */
        public Uri getUri() {
            return uri;
        }

        /** Why the crop failed, or null. */
        public Exception getError() {
            return error;
        }
    }
}
