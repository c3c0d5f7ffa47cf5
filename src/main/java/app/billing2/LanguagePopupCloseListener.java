/*
 * Dismisses the language popup when its close button is clicked, closing either its dialog or its
 * overlay window.
 */
package app.billing2;

import android.view.View;

public final class LanguagePopupCloseListener implements View.OnClickListener {
    public final LanguagePopup languagePopup;

    public LanguagePopupCloseListener(LanguagePopup languagePopup) {
        this.languagePopup = languagePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.languagePopup.dismiss();
    }
}
