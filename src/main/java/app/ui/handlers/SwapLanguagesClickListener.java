/*
 * Handles the swap button in TranslateActivity. After swapSavedLanguages succeeds, it refreshes
 * both language labels and both popups from the saved codes, then exchanges the input and output
 * texts.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.TranslateActivity;

import app.util.TranslateUtils;

/** Swaps source and target languages with their displayed text. */
public final class SwapLanguagesClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SwapLanguagesClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TranslateActivity activity = this.activity;
        // Nothing changes unless swapSavedLanguages returns true. The codes are then read back
        // from prefs, not swapped here.
        if (TranslateUtils.swapSavedLanguages()) {
            String newSourceCode = activity.prefs.getString("sourceLang", "en");
            String newTargetCode = app.util.LanguageUtils.getPrefLang(activity.prefs, "targetLang");
            // The labels and popup selections are updated from the same codes, so they agree with
            // the stored pair.
            activity.binding.sourceLanguageText.setText(new Language(newSourceCode).name);
            activity.binding.targetLanguageText.setText(new Language(newTargetCode).name);
            activity.sourceLanguagePopup.selectLanguage(newSourceCode);
            activity.targetLanguagePopup.selectLanguage(newTargetCode);
            // Both texts are read before either field is written. Otherwise the output would
            // overwrite the input first, and both fields would end up with the same text.
            String oldSourceText = app.util.LanguageUtils.getTextString(activity.binding.inputEdit);
            String oldTargetText = activity.binding.outputText.getText().toString();
            activity.binding.outputText.setText(oldSourceText);
            activity.binding.inputEdit.setText(oldTargetText);
        }
    }
}
