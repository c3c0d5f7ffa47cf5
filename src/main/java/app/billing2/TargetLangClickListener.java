/*
 * On click, opens the target-language popup with the saved "targetLang" preselected, falling back
 * to the device locale's language code when none is saved.
 */
package app.billing2;

import android.view.View;

import java.util.Locale;

public final class TargetLangClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;

    public TargetLangClickListener(TranslateOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TranslateOverlay owner = this.owner;

        owner.targetLanguagePopup.selectLanguage(owner.prefs.getString("targetLang", Locale.getDefault().getLanguage()));
        owner.targetLanguagePopup.show();
    }
}
