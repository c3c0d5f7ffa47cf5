/*
 * Receives the text recognition result and passes the text on for translation, or on failure hands
 * the same bitmap to the model-download path to try again. The languages, weak reference and
 * bitmap are held only to be forwarded.
 */
package app.download;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class OcrResultHandler implements TextTranslator.OcrCallback {
    public final String sourceLanguage;
    public final String targetLanguage;
    public final WeakReference reference;
    public final Bitmap bitmap;

    public OcrResultHandler(String sourceLanguage, String targetLanguage, WeakReference reference, Bitmap bitmap) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.reference = reference;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(com.google.mlkit.vision.text.Text result) {
        String string = result.getText();
        if (!TextUtils.isEmpty(string)) {
            StringBuilder sb = new StringBuilder();
            // Reflows the lines: blank lines are dropped, each line is trimmed and followed by a
            // space, and a newline is added after a line ending in a period, so
            // Hello\nworld.\nNext becomes "Hello world.\n Next".
            for (String str : string.trim().split("\n")) {
                String trim = str.trim();
                if (!TextUtils.isEmpty(trim)) {
                    sb.append(trim);
                    if (trim.endsWith(".")) {
                        sb.append("\n");
                    }
                    sb.append(" ");
                }
            }
            string = sb.toString().trim();
        }
        TextTranslator.translateTextAsync(string, this.sourceLanguage, this.targetLanguage, this.reference);
    }

    @Override
    public void onFailure(Exception exc) {
        TextTranslator.ensureModelThenRecognize(this.bitmap, this.sourceLanguage, this.targetLanguage, this.reference);
    }
}
