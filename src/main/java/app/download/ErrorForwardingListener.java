/*
 * Passes a failed task's exception to the translate callback's onError. It serves as the failure
 * branch of an on-device translation, and a null callback is skipped.
 */
package app.download;

public final class ErrorForwardingListener implements com.google.android.gms.tasks.OnFailureListener {
    public final TextTranslator.TranslateCallback callback;

    public ErrorForwardingListener(TextTranslator.TranslateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (callback != null) {
            callback.onError(exception);
        }
    }
}
