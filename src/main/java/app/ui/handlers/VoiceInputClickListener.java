/*
 * Forwards each click to TranslateActivity.startVoiceInput, using the activity kept from the
 * constructor; the listener itself holds no changing state.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

/**
 * Starts voice input in TranslateActivity; the clicked view is ignored.
 */
public final class VoiceInputClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public VoiceInputClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startVoiceInput();
    }
}
