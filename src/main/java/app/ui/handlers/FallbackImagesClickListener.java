/*
 * Click listener that passes a word list to TranslateActivity.showImageResults on every tap. It
 * keeps the caller's list reference, so later changes to that list appear in the next call.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

import java.util.List;

public final class FallbackImagesClickListener implements View.OnClickListener {

    public final List words;
    public final TranslateActivity activity;

    public FallbackImagesClickListener(TranslateActivity activity, List words) {
        this.activity = activity;
        this.words = words;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.showImageResults(this.words);
    }
}
