/*
 * Preselects the saved source language, defaulting to en, in MainActivity's language dialog and
 * then shows it, so the dialog opens on the current choice.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MainActivity;

/** Opens the source-language selector. */
public final class SourceLanguageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SourceLanguageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        activity.languageSelectDialog.selectLanguage(activity.prefs.getString("sourceLang", "en"));
        activity.languageSelectDialog.show();
    }
}
