/*
 * Click handler that reads the translation aloud with the activity's text-to-speech engine in the
 * saved target language, and shows a not-supported toast when the engine rejects that language.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.util.LanguageUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.TranslateActivity;

import java.util.Locale;

public final class TranslateSpeakClickListener implements View.OnClickListener {

    public final TranslateActivity activity;

    public TranslateSpeakClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TranslateActivity activity = this.activity;
        String speakText = activity.binding.translationText.getText().toString().trim();
        // Nothing happens when the text is blank, speaking is off or no engine exists.
        if (!TextUtils.isEmpty(speakText) && activity.speaking && activity.tts != null) {
            Language language = new Language(LanguageUtils.getPrefLang(activity.prefs, "targetLang"));
            // The Language is rebuilt from the targetLang preference and turned into a Locale from
            // its ISO-2 code.
            int parseLanguage = activity.tts.setLanguage(new Locale(language.getIso2()));
            // -1 and -2 are TextToSpeech LANG_MISSING_DATA and LANG_NOT_SUPPORTED.
            if (parseLanguage == -1 || parseLanguage == -2) {
                Toast.makeText(activity.getApplicationContext(), R.string.not_support_lang, 0).show();
                return;
            }
            // Queue mode 0 is QUEUE_FLUSH, which replaces any speech in progress.
            activity.tts.speak(speakText, 0, null, null);
        }
    }
}
