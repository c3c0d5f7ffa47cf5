/*
 * Reopens the source-language chooser with the saved preference (default "en") preselected, rather
 * than the session's current source language.
 */
package app.billing2;

import android.view.View;

public final class ResetLanguageClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;

    public ResetLanguageClickListener(TranslateOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onClick(View view) {
        owner.sourceLanguagePopup.selectLanguage(owner.prefs.getString("sourceLang", "en"));
        owner.sourceLanguagePopup.show();
    }
}
