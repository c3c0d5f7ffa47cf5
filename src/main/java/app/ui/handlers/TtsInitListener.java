/*
 * TextToSpeech initialisation callback. On SUCCESS it sets TranslateActivity.speaking to true; any
 * other status leaves the flag as it is, and it is never reset here.
 */
package app.ui.handlers;

import android.speech.tts.TextToSpeech;

import com.cylerix.translate.ui.TranslateActivity;

/** TTS engine init callback; sets the activity's flag on success. */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TranslateActivity activity;

    public TtsInitListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        TranslateActivity activity = this.activity;
        if (status == TextToSpeech.SUCCESS) {
            activity.speaking = true;
        }
    }
}
