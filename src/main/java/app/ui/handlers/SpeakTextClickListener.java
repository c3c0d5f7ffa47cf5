/*
 * Reads the translate input aloud with the activity's TextToSpeech engine. It acts only when the
 * input is non-empty, the activity's speaking flag is set and tts exists. The locale comes from
 * the stored "sourceLang" code, "en" by default, through Language.getIso2. If the engine rejects
 * that language, a not-supported toast is shown instead of speaking.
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

public final class SpeakTextClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public SpeakTextClickListener(TranslateActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        TranslateActivity activity = this.activity;
        String translateInput = LanguageUtils.getText(activity.binding.inputText);
        if (!TextUtils.isEmpty(translateInput) && activity.speaking && activity.tts != null) {
            Language fillInfo = new Language(activity.prefs.getString("sourceLang", "en"));
            String iso2 = fillInfo.getIso2();
            int language = activity.tts.setLanguage(new Locale(iso2));
            // setLanguage returns -1 for missing language data and -2 for an unsupported language;
            // both are handled the same way.
            if (language == -1 || language == -2) {
                Toast.makeText(activity.getApplicationContext(), R.string.not_support_lang, 0).show();
                return;
            }
            // Queue mode 0 flushes anything still being spoken, so a second tap restarts the
            // reading from the beginning.
            activity.tts.speak(translateInput, 0, null, null);
        }
    }
}
