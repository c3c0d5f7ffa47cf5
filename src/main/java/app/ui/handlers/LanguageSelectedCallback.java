/*
 * Handles a language picked from a LanguageAdapter list. It shows the language's name as the
 * target, stores its code under the "targetLang" preference and re-runs detection and translation,
 * so the output follows the new target.
 */
package app.ui.handlers;

import app.exam.adapter.LanguageAdapter;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.TranslateActivity;

public final class LanguageSelectedCallback implements LanguageAdapter.LanguageSelectListener {
    public final TranslateActivity activity;
    public LanguageSelectedCallback(TranslateActivity activity) { this.activity = activity; }

    @Override
    public final void onLanguageSelected(Language fillInfo) {
        TranslateActivity activity = this.activity;
        activity.binding.targetLanguageText.setText(fillInfo.name);
        // This is the same key that TargetLanguageClickListener reads to preselect the picker.
        activity.prefs.edit().putString("targetLang", fillInfo.code).apply();
        activity.detectLanguageAndTranslate();
    }
}
