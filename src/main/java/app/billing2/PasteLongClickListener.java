/*
 * On a long press, pastes the first clipboard item's text into the overlay's input and starts
 * translating it in the background.
 */
package app.billing2;

import android.content.ClipData;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

public final class PasteLongClickListener implements View.OnLongClickListener {
    public final TranslateOverlay owner;

    public PasteLongClickListener(TranslateOverlay owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TranslateOverlay overlay = this.owner;
        ClipData clipData = overlay.clipboardManager.getPrimaryClip();
        boolean clickConsumed = false;
        // The press is consumed whenever the clipboard has at least one item, even if that item
        // has no usable text. With no clip, false is returned and the long click is left to other
        // handling.
        if (clipData != null && overlay.clipboardManager.getPrimaryClip().getItemCount() > 0) {
            android.content.ClipData.Item item = overlay.clipboardManager.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                String text = item.getText().toString();
                // Empty clipboard text leaves the input unchanged and starts no translation.
                if (!TextUtils.isEmpty(text)) {
                    overlay.views.inputText.setText(text);
                    WeakReference overlayRef = new WeakReference(overlay);
                    TranslateOverlay.translateInBackground(overlayRef, text);
                }
            }
            clickConsumed = true;
        }
        return clickConsumed;
    }
}
