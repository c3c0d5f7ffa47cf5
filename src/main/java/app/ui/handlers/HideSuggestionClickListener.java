/*
 * Sets the suggestion layout to GONE rather than INVISIBLE, so the hidden panel also gives up its
 * space in the layout.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

/** Hides the suggestion layout when clicked. */
public final class HideSuggestionClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public HideSuggestionClickListener(TranslateActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        this.activity.binding.suggestionLayout.setVisibility(View.GONE);
    }
}
