/*
 * Reloads the shown dictionary page when the retry button is clicked, forcing a fetch even if it
 * already finished.
 */
package app.billing2;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final DictionaryPopup popup;

    public ReloadClickListener(DictionaryPopup popup) {
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DictionaryPopup dictionaryPopup = this.popup;
        // Does nothing until a dictionary has been selected.
        if (dictionaryPopup.currentDictionary != null) {
            dictionaryPopup.loadDictionary(dictionaryPopup.currentDictionary, true);
        }
    }
}
