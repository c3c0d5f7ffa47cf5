package app.translate.service;

import app.billing2.TranslateOverlay;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.service.TranslateService;

import java.lang.ref.WeakReference;

/**
 * Shows a translate-from label when detection finds a known language that differs from the ISO
 * code built from text.
 */
public final class TargetLangResultListener implements OnSuccessListener<Object> {
    public final String text;
    public final WeakReference reference;

    public TargetLangResultListener(String text, WeakReference reference) {
        this.text = text;
        this.reference = reference;
    }

    @Override
    public final void onSuccess(Object o) {
        String text = this.text;
        WeakReference reference = this.reference;
        String languageCode = (String) o;
        // "und" means detection was undetermined, so nothing is shown.
        if (languageCode.equals("und"))
            return;

        String destLangCode = new Language(text).getIso2();
        if ((destLangCode == null) || destLangCode.equalsIgnoreCase(languageCode))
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
