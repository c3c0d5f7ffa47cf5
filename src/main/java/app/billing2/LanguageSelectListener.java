/*
 * Applies a language picked in the adapter as the overlay's source language. It stores the code,
 * shows the name, saves the code under "sourceLang", repositions the overlay, and translates any
 * current input again in the background.
 */
package app.billing2;

import android.text.TextUtils;

import app.util.LanguageUtils;
import app.exam.adapter.LanguageAdapter;

import com.cylerix.translate.model.Language;

import java.lang.ref.WeakReference;

public final class LanguageSelectListener implements LanguageAdapter.LanguageSelectListener {
    public final TranslateOverlay owner;

    public LanguageSelectListener(TranslateOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onLanguageSelected(Language language) {
        TranslateOverlay owner = this.owner;

        owner.sourceLang = language.code;
        owner.views.sourceLangLabel.setText(language.name);
        owner.prefs.edit().putString("sourceLang", owner.sourceLang).apply();
        owner.updateOverlayPosition();
        String text = LanguageUtils.getTrimmedText(owner.views.sourceInput);

        // When the input text is empty, only the language change is kept and no translation
        // starts.
        if (!TextUtils.isEmpty(text))
            app.billing2.TranslateOverlay.translateInBackground(new WeakReference<>(owner), text);
    }
}
