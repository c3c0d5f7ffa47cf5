package app.translate.listener;

/**
 * Callback for a text translation.
 */
public interface TranslationCallback {
    /**
     * Called with the translated text.
     *
     * @param translatedText the translated text.
     */
    void onResult(String translatedText);

    /**
     * Called when the operation is complete.
     */
    void onComplete();
}
