/*
 * Reruns translation of the overlay's current source text. The call does nothing when the trimmed
 * text is empty.
 */
package app.billing2;

import android.view.View;

public final class RetranslateClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;

    public RetranslateClickListener(TranslateOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onClick(View view) {
        owner.translateCurrentText();
    }
}
