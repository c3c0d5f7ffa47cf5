/*
 * Handles a pick in the target-language chooser. It sets and saves the target language, updates
 * the label, re-adds or relays out the overlay window, and retranslates the current source text.
 */
package app.billing2;

import app.exam.adapter.LanguageAdapter;
import app.util.LanguageUtils;

import android.text.TextUtils;

import com.cylerix.translate.model.Language;

import java.lang.ref.WeakReference;

public final class TargetLanguageSelectListener implements LanguageAdapter.LanguageSelectListener {
    public final TranslateOverlay owner;

    public TargetLanguageSelectListener(TranslateOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onLanguageSelected(Language language) {
        owner.targetLang = language.code;
        owner.views.targetLangLabel.setText(language.name);
        // Unlike adopting a detected source language, a target choice is written to preferences.
        // It is therefore what the constructor and the swap listener load later.
        owner.prefs.edit().putString("targetLang", owner.targetLang).apply();
        // If the overlay window had been removed, this call adds it back; otherwise it only
        // refreshes the layout.
        owner.updateOverlayPosition();
        String text = LanguageUtils.getTrimmedText(owner.views.sourceText);
        if (!TextUtils.isEmpty(text)) {
            // A new background translation starts only for non-empty trimmed text and uses the
            // target language set above.
            TranslateOverlay.translateInBackground(new WeakReference<>(owner), text);
        }
    }
}
