/*
 * Marks the overlay's text-to-speech as ready once the engine reports successful initialisation.
 * Any other status leaves ttsReady false.
 */
package app.billing2;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TranslateOverlay overlay;

    public TtsInitListener(TranslateOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            overlay.ttsReady = true;
        }
    }
}
