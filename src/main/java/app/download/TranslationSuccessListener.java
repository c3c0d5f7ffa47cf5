/*
 * Casts the finished on-device translation to a String and reports it through the callback with
 * onDevice set to true. Nothing happens when the callback is null.
 */
package app.download;

public final class TranslationSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final TextTranslator.TranslateCallback callback;

    public TranslationSuccessListener(TextTranslator.TranslateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (callback != null) {
            callback.onResult((String) obj, true);
        }
    }
}
