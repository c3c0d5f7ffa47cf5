/*
 * Keyboard action handler for TranslateActivity's input. It translates only when the text differs
 * from the last query, and otherwise just dismisses the keyboard.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cylerix.translate.ui.TranslateActivity;

import app.util.TranslateUtils;

/**
 * Starts a translation on a keyboard action, or hides the keyboard
 * when the query has not changed.
 */
public final class TranslateEditorActionListener implements TextView.OnEditorActionListener {
    public final TranslateActivity activity;

    public TranslateEditorActionListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        TranslateActivity activity = this.activity;
        boolean consumed = false;
        // Matches the five listed IME actions, including UNSPECIFIED, or an Enter key-down. Other
        // actions, such as IME_ACTION_SEND, return false, so the default handling still runs.
        if (i == EditorInfo.IME_ACTION_SEARCH
                || i == EditorInfo.IME_ACTION_DONE
                || i == EditorInfo.IME_ACTION_GO
                || i == EditorInfo.IME_ACTION_NEXT
                || i == EditorInfo.IME_ACTION_UNSPECIFIED
                || (keyEvent != null
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            consumed = true;
            String inputText = app.util.LanguageUtils.getTextString(activity.binding.inputEdit);
            // The comparison ignores case, so changing "Hello" to "hello" only hides the keyboard.
            // An empty or null lastQuery always triggers a translation.
            if (TextUtils.isEmpty(activity.lastQuery)
                    || !inputText.equalsIgnoreCase(activity.lastQuery)) {
                // Updated before translating, so repeating the action on the same text does not
                // send it again.
                activity.lastQuery = inputText;
                activity.translateInput();
            } else {
                // Query unchanged - just dismiss keyboard
                TranslateUtils.hideKeyboard(activity.binding.inputEdit);
            }
        }
        return consumed;
    }
}
