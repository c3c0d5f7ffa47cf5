package app.download;

/**
 * Runs after the model step succeeds and ignores that step's value. The translation result then
 * goes to the success listener, and its failure to onError.
 */
public final class TranslatorChainListener implements a.f.b.c.l.g_2 {
    public final a.f.f.b.b.c_2 translator;
    public final String text;
    public final TextTranslator.TranslateCallback callback;

    public TranslatorChainListener(a.f.f.b.b.c_2 translator, String text, TextTranslator.TranslateCallback callback) {
        this.translator = translator;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void b(Object obj) {
        a.f.f.b.b.c_2 translator = this.translator;
        String text = this.text;
        TextTranslator.TranslateCallback callback = this.callback;
        translator.Y(text)
                .f(new TranslationSuccessListener(callback))
                .d(new ErrorForwardingListener(callback));
    }
}
