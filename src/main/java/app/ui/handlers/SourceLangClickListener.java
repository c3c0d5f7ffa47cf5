/*
 * Opens the source-language popup with the saved source language preselected, using en when none
 * is stored.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

public final class SourceLangClickListener implements View.OnClickListener {

    public final TranslateActivity activity;

    public SourceLangClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The language is selected before show() so the popup opens on the current choice.
        this.activity.sourceLanguagePopup.selectLanguage(
                this.activity.prefs.getString("sourceLang", "en"));
        this.activity.sourceLanguagePopup.show();
    }
}
