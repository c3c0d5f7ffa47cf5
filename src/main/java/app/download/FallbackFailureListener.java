/*
 * On a failed task, reports the stored original text as the result with onDevice set to true. A
 * failed model download therefore yields untranslated text rather than an error. A null callback
 * is ignored.
 */
package app.download;

public final class FallbackFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final TextTranslator.TranslateCallback callback;
    public final String text;

    public FallbackFailureListener(TextTranslator.TranslateCallback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (callback != null) {
            callback.onResult(text, true);
        }
    }
}
