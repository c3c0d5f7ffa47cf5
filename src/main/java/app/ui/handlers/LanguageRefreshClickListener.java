package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.MainActivity;

import app.util.LanguageUtils;
import app.util.TranslateUtils;

public final class LanguageRefreshClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public LanguageRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Labels and selectors change only when the saved languages were swapped.
        if (TranslateUtils.swapSavedLanguages()) {
            // The values are read after the swap so the labels match what is stored; the
            // source defaults to "en".
            String sourceLang = this.activity.prefs.getString("sourceLang", "en");
            String targetLang = LanguageUtils.getPrefLang(this.activity.prefs, "targetLang");
            this.activity.binding.sourceLanguageLabel.setText(new Language(sourceLang).name);
            this.activity.binding.targetLanguageLabel.setText(new Language(targetLang).name);
            // Both selectors are moved too, so they agree with the labels.
            this.activity.sourceSelector.selectLanguage(sourceLang);
            this.activity.targetSelector.selectLanguage(targetLang);
        }
    }
}
