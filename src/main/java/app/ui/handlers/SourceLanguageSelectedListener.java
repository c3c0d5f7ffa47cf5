/*
 * When a source language is picked in a LanguageAdapter, this listener shows its name in
 * MainActivity's source label. It also saves the language code under "sourceLang" in the
 * activity's prefs, so the choice is still there after a restart.
 */
package app.ui.handlers;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.MainActivity;

import app.exam.adapter.LanguageAdapter;

public final class SourceLanguageSelectedListener
        implements LanguageAdapter.LanguageSelectListener {

    public final MainActivity activity;

    public SourceLanguageSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLanguageSelected(Language language) {
        // The label shows the name while the preference stores the code, read back later under
        // "sourceLang" with default "en".
        this.activity.binding.sourceLanguageLabel.setText(language.name);
        this.activity.prefs.edit().putString("sourceLang", language.code).apply();
    }
}
