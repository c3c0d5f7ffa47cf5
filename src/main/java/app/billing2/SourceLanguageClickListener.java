/*
 * Adopts the detected language offered by the "translate from" label. It makes that code the
 * session source language, hides the suggestion, shows the language name on the source label and
 * retranslates the current text.
 */
package app.billing2;

import app.util.LanguageUtils;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

public final class SourceLanguageClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;
    public final String code;
    public final String name;

    public SourceLanguageClickListener(TranslateOverlay overlay, String code, String name) {
        this.owner = overlay;
        this.code = code;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        // Only the in-memory source language changes; the saved "sourceLang" preference is
        // untouched. A later swap or reset therefore brings back the saved language.
        owner.sourceLang = code;
        owner.views.translateFromLabel.setText("");
        owner.views.translateFromLabel.setVisibility(View.GONE);
        owner.views.sourceLangLabel.setText(name);
        String text = LanguageUtils.getTrimmedText(owner.views.sourceText);
        // Empty trimmed text skips translation, but the label and language changes above still
        // apply.
        if (!TextUtils.isEmpty(text)) {
            TranslateOverlay.translateInBackground(new WeakReference<>(owner), text);
        }
    }
}
