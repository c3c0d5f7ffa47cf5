/*
 * Receives the language code from on-device language identification. When that code differs from
 * the overlay's current source language, it shows a "translate from" suggestion label.
 */
package app.billing2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LanguageDetectListener implements OnSuccessListener<Object> {
    public final TranslateOverlay overlay;

    public LanguageDetectListener(TranslateOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onSuccess(Object obj) {
        String language = (String) obj;
        // "und" means the language could not be identified
        if (!language.equals("und") && !language.equalsIgnoreCase(overlay.sourceLang)) {
            overlay.showTranslateFromLabel(language);
        }
    }
}
