/*
 * Adapts a Play services task failure to TextTranslator.OcrCallback by passing the exception on to
 * the callback's onFailure.
 */
package app.download;

import android.graphics.Bitmap;

/**
 * Failure side of recognizeText, the counterpart of OcrSuccessListener. The bitmap is not
 * recycled here: the callback's onFailure hands it on to the next recognizer.
 */
public final class OcrFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final TextTranslator.OcrCallback callback;

    public OcrFailureListener(boolean recycleBitmap, Bitmap bitmap, TextTranslator.OcrCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        // With a null callback the failure is dropped, and nothing else reacts to it.
        if (callback != null) {
            callback.onFailure(e);
        }
    }
}
