/*
 * Click handler that speaks the overlay's translated text in the target language, using the same
 * engine and readiness flag that the source listener uses. The text comes from
 * views.translatedText and the language from owner.targetLang, both read at click time.
 */
package app.billing2;

import android.app.Service;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

import java.util.Locale;

/**
 * Holds the overlay whose engine, flag and target language are read on each click, and the service
 * whose application context shows the toast.
 */
public final class SpeakTargetClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;
    public final Service service;

    public SpeakTargetClickListener(TranslateOverlay overlay, Service service) {
        this.owner = overlay;
        this.service = service;
    }

    /**
     * Speaks only trimmed, non-empty text, and only after TTS initialised successfully. The
     * language is set on every tap from the target's ISO code.
     */
    @Override
    public final void onClick(View view) {
        // trim() turns text of only whitespace into an empty string: "  " becomes "" and fails the
        // check below, so it is never spoken.
        String text = owner.views.translatedText.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && owner.ttsReady) {
            TextToSpeech tts = owner.tts;
            if (tts != null) {
                int result = tts.setLanguage(new Locale(new Language(owner.targetLang).getIso2()));
                // Missing voice data or an unsupported language shows a toast instead of speaking.
                // QUEUE_FLUSH cuts off any speech already playing.
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    owner.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    // The application context is used because the toast is raised from a service,
                    // not from an activity.
                    Toast.makeText(service.getApplicationContext(), R.string.not_support_lang, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
