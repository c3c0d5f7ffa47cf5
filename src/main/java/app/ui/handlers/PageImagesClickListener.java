/*
 * Click listener that hands a fixed list of strings to TranslateActivity.showImageResults.
 * ShowPageImagesTask builds it over the same list it passes to setImages, so a click shows results
 * for that list.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

import java.util.List;

/** Passes the list to the activity's image results on click. */
public final class PageImagesClickListener implements View.OnClickListener {
    public final TranslateActivity activity;
    public final List<String> words;

    public PageImagesClickListener(TranslateActivity activity, List<String> words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public final void onClick(View view) {
        // Passes the list captured at construction. It is not copied, so later changes to that
        // list object are seen.
        activity.showImageResults(this.words);
    }
}
