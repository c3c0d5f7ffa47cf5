/*
 * Success callback of a language-detection task. It casts the result to a String code and compares
 * it with the ISO code of sourceLang. Only on a mismatch does it tell the TranslateService's
 * overlay to show a translate-from label. The service is reached through a WeakReference, so this
 * callback does not keep it alive.
 */
package app.translate.service;

import app.billing2.TranslateOverlay;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.service.TranslateService;

import java.lang.ref.WeakReference;

/**
 * Shows a translate-from label when detection finds a known language that differs from the ISO
 * code built from sourceLang.
 */
public final class SourceLangDetectListener implements OnSuccessListener<Object> {
    public final String sourceLang;
    public final WeakReference reference;

    public SourceLangDetectListener(String sourceLang, WeakReference reference) {
        this.sourceLang = sourceLang;
        this.reference = reference;
    }

    @Override
    public final void onSuccess(Object o) {
        String sourceLang = this.sourceLang;
        WeakReference reference = this.reference;
        // A result that is not a String throws ClassCastException here.
        String languageCode = (String) o;
        // "und" means detection was undetermined, so nothing is shown.
        if (languageCode.equals("und"))
            return;

        String sourceLangCode = new Language(sourceLang).getIso2();
        // A null from getIso2 stops here, because there is nothing to compare. The match ignores
        // case, so for example "EN" against "en" counts as the same and shows nothing.
        if ((sourceLangCode == null) || sourceLangCode.equalsIgnoreCase(languageCode))
            return;
        // The service is held weakly. If it has been collected or has no overlay controller, the
        // result is dropped.
        TranslateService service = (TranslateService) reference.get();
        if (service != null) {
            TranslateOverlay overlay = service.overlayController;
            if (overlay != null)
                overlay.showTranslateFromLabel(languageCode);
        }
    }
}
