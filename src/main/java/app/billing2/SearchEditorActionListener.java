package app.billing2;

import android.text.TextUtils;
import android.view.KeyEvent;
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
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        TranslateOverlay overlay = this.owner;
        boolean enterPressed = false;
        boolean handled;
        // 3 and 6 are the IME search and done actions. Any other action counts only if it is a
        // down press of the Enter key (66).
        if (i == 3) {
            handled = true;
        } else if (i == 6) {
            handled = true;
        } else {
            // Soft keyboards may deliver other actions without a key event
            if (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66) {
                enterPressed = true;
            }

            handled = enterPressed;
        }

        if (handled) {
            // The keyboard hides on every handled action, even when the input is empty and nothing
            // is translated.
            TranslateUtils.hideKeyboard(overlay.views.inputText);
            String text = LanguageUtils.textOf(overlay.views.inputText);
            if (!TextUtils.isEmpty(text)) {
                WeakReference overlayRef = new WeakReference(overlay);
                TranslateOverlay.translateInBackground(overlayRef, text);
            }
        }

        // Returning false leaves the event to the default editor handling.
        return handled;
    }
}
