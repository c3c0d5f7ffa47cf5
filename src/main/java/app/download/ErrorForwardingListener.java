package app.download;

/**
 * Forwards translation failures to onError; with a null callback they are dropped.
 */
public final class ErrorForwardingListener implements a.f.b.c.l.f_2 {
    public final TextTranslator.TranslateCallback callback;

    public ErrorForwardingListener(TextTranslator.TranslateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void d(Exception exception) {
        if (callback != null) {
            callback.onError(exception);
        }
    }
}
