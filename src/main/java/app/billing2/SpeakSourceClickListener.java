/*
 * Click handler that reads the source text from the overlay's input, sets the overlay's
 * text-to-speech engine to the source language and speaks the text. It reads owner.ttsReady,
 * owner.tts and owner.sourceLang on every click, so changes the overlay makes to them take effect
 * on the next tap.
 */
package app.billing2;

import android.app.Service;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.util.LanguageUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

import java.util.Locale;

/**
 * Speaks the current source text aloud in the overlay's source language. It does nothing when the
 * text is empty, when text-to-speech has not reported ready, or when the engine is null.
 */
public final class SpeakSourceClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;
    public final Service service;

    public SpeakSourceClickListener(TranslateOverlay owner, Service service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        // The fields are read into locals once per click.
        TranslateOverlay owner = this.owner;
        Service service = this.service;
        String text = LanguageUtils.getTrimmedText(owner.views.sourceInput);
        if (!TextUtils.isEmpty(text) && owner.ttsReady) {
            TextToSpeech tts = owner.tts;
            if (tts != null) {
                // The language is set on every tap, so a changed sourceLang is picked up without
                // rebuilding the engine; the Locale is built from the code that Language.getIso2
                // returns for sourceLang.
                int result = tts.setLanguage(new Locale(new Language(owner.sourceLang).getIso2()));
                // Missing or unsupported voice data shows a toast instead of speaking. Any other
                // result speaks, and QUEUE_FLUSH drops speech that is still playing.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    Toast.makeText(service.getApplicationContext(), R.string.not_support_lang, Toast.LENGTH_SHORT).show();
                else
                    owner.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }
}
