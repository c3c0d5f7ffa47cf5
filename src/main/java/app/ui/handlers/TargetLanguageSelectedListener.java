/*
 * Target-language counterpart of the source listener: on selection it writes the language name to
 * MainActivity's target label and stores the code under "targetLang" in activity.prefs. Nothing is
 * returned to the adapter.
 */
package app.ui.handlers;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.MainActivity;

import app.exam.adapter.LanguageAdapter;

/** Updates the target-language label when a language is selected. */
public final class TargetLanguageSelectedListener implements LanguageAdapter.LanguageSelectListener {
    /**
     * Held for the listener's whole life, so the activity stays reachable as long as the adapter
     * keeps this listener.
     */
    public final MainActivity activity;

    public TargetLanguageSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLanguageSelected(Language language) {
        MainActivity activity = this.activity;
        // The label updates at once, and apply() writes the code without blocking. The stored
        // "targetLang" then matches the label.
        activity.binding.targetLanguageText.setText(language.name);
        activity.prefs.edit().putString("targetLang", language.code).apply();
    }
}
