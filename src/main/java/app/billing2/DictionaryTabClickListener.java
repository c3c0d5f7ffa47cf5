/*
 * Loads the tab's dictionary into the popup when that tab is clicked.
 */
package app.billing2;

import android.view.View;

import com.cylerix.translate.model.Dictionary;

public final class DictionaryTabClickListener implements View.OnClickListener {
    public final DictionaryPopup popup;
    public final Dictionary dictionary;

    public DictionaryTabClickListener(DictionaryPopup popup, Dictionary dictionary) {
        this.popup = popup;
        this.dictionary = dictionary;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passing false keeps an already loaded page rather than fetching it again.
        this.popup.loadDictionary(this.dictionary, false);
    }
}
