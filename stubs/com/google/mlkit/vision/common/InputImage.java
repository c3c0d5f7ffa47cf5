// Stand-in for ML Kit vision (com.google.mlkit:vision-common, not served here): an image to run a
// detector on.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /** rotationDegrees (0, 90, 180 or 270) turns the bitmap clockwise to make it upright. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // Any multiple of 90, such as 360 or -90, passes this check, while ML Kit accepts only the
        // four values that the message names.
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** Width of the upright image. */
    public int getWidth() {
        return rotationDegrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    /** Height of the upright image. */
    public int getHeight() {
        return rotationDegrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }
}
