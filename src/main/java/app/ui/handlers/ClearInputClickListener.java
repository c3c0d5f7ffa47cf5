/*
 * Click handler that resets the translate screen to its empty state: it hides the image menu,
 * clears the input and translation text, swaps the word layout for the empty layout and removes
 * the scanned image.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

public final class ClearInputClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public ClearInputClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TranslateActivity activity = this.activity;
        activity.hideImageMenu();
        activity.binding.inputText.setText("");
        activity.binding.translationText.setText("");
        activity.binding.wordLayout.setVisibility(View.GONE);
        activity.binding.emptyLayout.setVisibility(View.VISIBLE);
        activity.binding.scanImage.setImageBitmap(null);
        // Returns the input field to single-line mode after clearing.
        activity.binding.inputText.setSingleLine();
    }
}
