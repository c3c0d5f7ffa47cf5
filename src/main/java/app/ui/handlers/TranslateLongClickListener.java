/*
 * Long-click handler that copies the translation text through the activity, but only when the
 * trimmed text is not empty.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

public final class TranslateLongClickListener implements View.OnLongClickListener {

    public final TranslateActivity activity;

    public TranslateLongClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TranslateActivity activity = this.activity;
        String copyText = activity.binding.translationText.getText().toString().trim();
        if (!TextUtils.isEmpty(copyText)) {
            activity.copyTranslatedText();
        }
        // Returns true in every case, which marks the long click as consumed so no plain click
        // follows.
        return true;
    }
}
