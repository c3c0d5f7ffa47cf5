/*
 * Receives the language code detected for the owner's text and shows a "translate from" label for
 * it when the code is determined and differs from the owner's source language.
 */
package app.translate.service;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cylerix.translate.service.ProcessTextService;

public final class LanguageDetectListener implements OnSuccessListener<Object> {
    public final TranslateTextTask owner;
    public final ProcessTextService service;

    public LanguageDetectListener(TranslateTextTask owner, ProcessTextService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void onSuccess(Object o) {
        TranslateTextTask owner = this.owner;
        ProcessTextService service = this.service;
        String languageCode = (String) o;

        // "und" is the undetermined code, and the comparison ignores case, so "EN" matches "en".
        if (!languageCode.equals("und") && !languageCode.equalsIgnoreCase(owner.sourceLang))
            service.overlayController.showTranslateFromLabel(languageCode);
    }
}
