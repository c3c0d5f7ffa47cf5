/*
 * Takes the language code detected for the input text, updates the "translate from" hint, and
 * decides whether to start a short-text TranslateTask. The source and target pair is checked
 * against LanguageConfig.languagePairs, with an extra English-to-Chinese allowance. Only texts of
 * one or two words are translated.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.TranslateActivity;

import app.config.LanguageConfig;

import java.util.Locale;

public final class DetectedLanguageListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final TranslateActivity activity;
    public final String sourceLang;
    public final String targetLang;
    public final String text;

    public DetectedLanguageListener(TranslateActivity activity, String sourceLang, String targetLang, String text) {
        this.activity = activity;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
        this.text = text;
    }

    @Override
    public final void onSuccess(Object o) {
        TranslateActivity activity = this.activity;
        String sourceLang = this.sourceLang;
        String targetLang = this.targetLang;
        String text = this.text;
        String detectedLang = (String) o;
        // "und" means no language was detected. A result equal to the source, ignoring case,
        // leaves the hint as it was.
        if (!detectedLang.equals("und") && !detectedLang.equalsIgnoreCase(sourceLang)) {
            if (!TextUtils.isEmpty(detectedLang)) {
                String displayLanguage = new Locale(detectedLang).getDisplayLanguage();
                activity.binding.detectedLanguageText.setText(String.format(activity.getString(R.string.translate_from), displayLanguage));
                activity.binding.detectedLanguageText.setVisibility(View.VISIBLE);
                activity.binding.detectedLanguageText.setOnClickListener(new TranslateWordClickListener(activity, displayLanguage, detectedLang));
            } else {
                activity.binding.detectedLanguageText.setText("");
                activity.binding.detectedLanguageText.setVisibility(View.GONE);
            }
        }
        // An English detection replaces the saved source for both the support check and the
        // translation.
        if ("en".equalsIgnoreCase(detectedLang)) {
            sourceLang = "en";
        }
        Pair<String, String> pair = new Pair<>(sourceLang, targetLang);
        Pair<String, String>[] languagePairs = LanguageConfig.languagePairs;
        boolean supported = false;
        for (Pair<String, String> languagePair : languagePairs) {
            if (pair.equals(languagePair)) {
                supported = true;
                break;
            }
        }
        // Any target starting with "zh" counts as supported from English even when it is missing
        // from the list, for example en to zh-TW.
        if (!supported && "en".equalsIgnoreCase(sourceLang) && targetLang.startsWith("zh")) {
            supported = true;
        }
        if (supported) {
            // Only texts of one or two words are looked up
            String[] words = text.split(" ");
            int wordCount = 0;
            for (String word : words) {
                // Blank pieces from repeated spaces are skipped, and counting stops at three. For
                // example, "a  b c" splits into a, empty, b, c, so the count reaches 3 and nothing
                // is looked up.
                if (word.trim().length() > 0 && ++wordCount > 2) {
                    break;
                }
            }
            if (wordCount == 1 || wordCount == 2) {
                new TranslateTask(activity, text, sourceLang, targetLang).execute(new Void[0]);
            }
        }
    }
}
