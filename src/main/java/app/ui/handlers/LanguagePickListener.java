/*
 * Applies a language picked in LanguageAdapter as the source language: shows its name, saves its
 * code under sourceLang in the activity preferences, then reruns detection and translation.
 */
package app.ui.handlers;

import app.exam.adapter.LanguageAdapter;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.TranslateActivity;

public final class LanguagePickListener implements LanguageAdapter.LanguageSelectListener {
    public final TranslateActivity activity;

    public LanguagePickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override // app.exam.adapter.LanguageAdapter.LanguageSelectListener
    public final void onLanguageSelected(Language language) {
        this.activity.binding.sourceLangText.setText(language.name);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // code when detectLanguageAndTranslate runs.
        this.activity.prefs.edit().putString("sourceLang", language.code).apply();
        this.activity.detectLanguageAndTranslate();
    }
}
