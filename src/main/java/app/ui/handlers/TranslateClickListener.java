package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

/** Triggers a translation of the current input when clicked. */
public final class TranslateClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public TranslateClickListener(TranslateActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // Nothing is checked here; the current input goes to translateInput as it is.
        this.activity.translateInput();
    }
}
