package app.billing2;

import a.f.b.c.l.g_2;

/**
 * Offers a detected language only when it differs, ignoring case, from the current source. The
 * result must be a String.
 */
public final class LanguageDetectListener implements g_2 {
    public final TranslateOverlay overlay;

    public LanguageDetectListener(TranslateOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void b(Object obj) {
        String language = (String) obj;
        // "und" means the language could not be identified
        if (!language.equals("und") && !language.equalsIgnoreCase(overlay.sourceLang)) {
            overlay.showTranslateFromLabel(language);
        }
    }
}
