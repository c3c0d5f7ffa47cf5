/*
 * When a word is clicked in TranslateActivity, clears and hides the detected-language text and
 * puts the clicked text in the source view. It then starts an asynchronous translation from the
 * given language to the saved target language.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

import java.lang.ref.WeakReference;

import app.download.TextTranslator;
import app.util.LanguageUtils;

public final class TranslateWordClickListener implements View.OnClickListener {

    public final TranslateActivity activity;
    public final String text;
    public final String lang;

    public TranslateWordClickListener(TranslateActivity activity, String text, String lang) {
        this.activity = activity;
        this.text = text;
        this.lang = lang;
    }

    @Override
    public final void onClick(View view) {
        this.activity.binding.detectedLanguageText.setText("");
        this.activity.binding.detectedLanguageText.setVisibility(View.GONE);
        this.activity.binding.tvLanguageSource.setText(this.text);
        // The text to translate is read from tvEnDetect, not from the text field, so it is
        // whatever that view shows at click time.
        String sourceText = LanguageUtils.getText(this.activity.binding.tvEnDetect);
        // TextUtils.isEmpty is true for both null and "", and then no request is made.
        if (!TextUtils.isEmpty(sourceText)) {
            // The activity is passed as a WeakReference, so a pending translation does not keep a
            // finished activity in memory.
            TextTranslator.translateTextAsync(
                    sourceText,
                    this.lang,
                    LanguageUtils.getPrefLang(this.activity.prefs, "targetLang"),
                    new WeakReference<>(this.activity));
        }
    }
}
