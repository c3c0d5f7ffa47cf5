package app.download;

/**
 * Any failure hands back the untranslated text as an on-device result instead of calling onError.
 */
public final class FallbackFailureListener implements a.f.b.c.l.f_2 {
    public final TextTranslator.TranslateCallback callback;
    public final String text;

    public FallbackFailureListener(TextTranslator.TranslateCallback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void d(Exception exception) {
        if (callback != null) {
            callback.onResult(text, true);
        }
    }
}
