/*
 * Handles a successful text-recognition task by casting the result to ML Kit Text and passing it
 * to the OCR callback, if one was given. When the flag is set and the bitmap is not already
 * recycled, the bitmap is recycled first. The callback therefore runs after recycling and can no
 * longer draw that bitmap.
 */
package app.download;

import android.graphics.Bitmap;

public final class OcrSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final boolean recycleBitmap;
    public final Bitmap bitmap;
    public final TextTranslator.OcrCallback callback;

    public OcrSuccessListener(boolean recycleBitmap, Bitmap bitmap, TextTranslator.OcrCallback callback) {
        this.recycleBitmap = recycleBitmap;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean recycleBitmap = this.recycleBitmap;
        Bitmap bitmap = this.bitmap;
        TextTranslator.OcrCallback callback = this.callback;
        com.google.mlkit.vision.text.Text text = (com.google.mlkit.vision.text.Text) obj;
        if (recycleBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (callback != null) {
            callback.onSuccess(text);
        }
    }
}
