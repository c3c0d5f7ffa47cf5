/*
 * Runs once the on-device model download succeeds and ignores the download's own result. It starts
 * translating the stored text with the same translator. The translated string goes to
 * TranslationSuccessListener and any translation failure to ErrorForwardingListener, both bound to
 * the one callback.
 */
package app.download;

public final class TranslatorChainListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final com.google.mlkit.nl.translate.Translator translator;
    public final String text;
    public final TextTranslator.TranslateCallback callback;

    public TranslatorChainListener(com.google.mlkit.nl.translate.Translator translator, String text, TextTranslator.TranslateCallback callback) {
        this.translator = translator;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        com.google.mlkit.nl.translate.Translator translator = this.translator;
        String text = this.text;
        TextTranslator.TranslateCallback callback = this.callback;
        translator.translate(text)
                .addOnSuccessListener(new TranslationSuccessListener(callback))
                .addOnFailureListener(new ErrorForwardingListener(callback));
    }
}
