/*
 * Translates the overlay's input when the keyboard's search or done action fires or Enter is
 * pressed, hiding the keyboard first.
 */
package app.billing2;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.TranslateUtils;
import app.util.LanguageUtils;

import java.lang.ref.WeakReference;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final TranslateOverlay owner;

    public SearchEditorActionListener(TranslateOverlay owner) {
        this.owner = owner;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        TranslateOverlay overlay = this.owner;
        boolean enterPressed = false;
        boolean handled;
        // Besides the IME search and done actions, only a down press of the Enter key counts.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            handled = true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            handled = true;
        } else {
            // Soft keyboards may deliver other actions without a key event
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                enterPressed = true;
            }

            // Key-up events and other keys give false. A hardware Enter press sends both a down
            // and an up event, so only the down event triggers a translation.
            handled = enterPressed;
        }

        if (handled) {
            // Empty text still closes the keyboard and consumes the action, but starts no
            // translation.
            TranslateUtils.hideKeyboard(overlay.views.inputText);
            String text = LanguageUtils.textOf(overlay.views.inputText);
            if (!TextUtils.isEmpty(text)) {
                WeakReference overlayRef = new WeakReference(overlay);
                TranslateOverlay.translateInBackground(overlayRef, text);
            }
        }

        // Returning true for handled actions stops the editor's default handling of them.
        return handled;
    }
}
