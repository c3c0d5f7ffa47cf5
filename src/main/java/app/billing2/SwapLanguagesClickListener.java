/*
 * Swaps the overlay's languages and exchanges the contents of the source and translated fields.
 * The popups and labels are kept in step with the swapped saved preferences.
 */
package app.billing2;

import android.view.View;

import com.cylerix.translate.model.Language;

import app.util.LanguageUtils;
import app.util.TranslateUtils;

public final class SwapLanguagesClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;

    public SwapLanguagesClickListener(TranslateOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when TranslateUtils.swapSavedLanguages() swaps them. Both languages are reloaded
        // from the saved preferences, which drops session changes such as an adopted detected
        // source.
        if (TranslateUtils.swapSavedLanguages()) {
            // The target is read through LanguageUtils.getLanguagePref while the source uses a
            // plain getString with an "en" default. This matches how the overlay constructor loads
            // them.
            owner.targetLang = LanguageUtils.getLanguagePref(owner.prefs, "targetLang");
            String source = owner.sourceLang = owner.prefs.getString("sourceLang", "en");
            // Both popups are re-pointed so their selected entries agree with the swapped
            // languages.
            owner.sourceLanguagePopup.selectLanguage(source);
            owner.targetLanguagePopup.selectLanguage(owner.targetLang);
            owner.views.sourceLangLabel.setText(new Language(owner.sourceLang).name);
            owner.views.targetLangLabel.setText(new Language(owner.targetLang).name);
            // Both texts are captured before either setText call, otherwise the second read would
            // see the first write. Example: source "hello " and translation "hola" become source
            // "hola" and translation "hello". Only the source is trimmed, and no new translation
            // is started.
            String sourceText = LanguageUtils.getTrimmedText(owner.views.sourceText);
            String translatedText = owner.views.translatedText.getText().toString();
            owner.views.translatedText.setText(sourceText);
            owner.views.sourceText.setText(translatedText);
        }
    }
}
