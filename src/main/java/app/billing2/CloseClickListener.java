/*
 * Closes the dictionary popup window when its close button is clicked.
 */
package app.billing2;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final DictionaryPopup popup;

    public CloseClickListener(DictionaryPopup popup) {
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DictionaryPopup dictionaryPopup = this.popup;
        // The parent check skips removal when the overlay is not attached, so a second click does
        // nothing.
        if (dictionaryPopup.binding.root.getParent() != null) {
            dictionaryPopup.windowManager.removeView(dictionaryPopup.binding.root);
        }

    }
}
