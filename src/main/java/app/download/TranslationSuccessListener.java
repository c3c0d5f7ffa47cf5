package app.download;

/**
 * Delivers the on-device result. The task value must be a String, or the cast throws.
 */
public final class TranslationSuccessListener implements a.f.b.c.l.g_2 {
    public final TextTranslator.TranslateCallback callback;

    public TranslationSuccessListener(TextTranslator.TranslateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void b(Object obj) {
        if (callback != null) {
            callback.onResult((String) obj, true);
        }
    }
}
