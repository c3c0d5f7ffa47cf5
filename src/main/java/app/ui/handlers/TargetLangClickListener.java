/*
 * Opens the target-language popup with the saved target language preselected.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

import java.util.Locale;

public final class TargetLangClickListener implements View.OnClickListener {

    public final TranslateActivity activity;

    public TargetLangClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no stored value the device locale's language code is used, for example de on a
        // device set to German.
        this.activity.targetLanguagePopup.selectLanguage(
                this.activity.prefs.getString("targetLang", Locale.getDefault().getLanguage()));
        this.activity.targetLanguagePopup.show();
    }
}
