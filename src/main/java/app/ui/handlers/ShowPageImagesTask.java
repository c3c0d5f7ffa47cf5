/*
 * Runnable counterpart of the fallback task for page images: run passes the list to
 * currentTranslation.setImages with a PageImagesClickListener, so a click opens image results for
 * that list.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.TranslateActivity;

import java.util.List;

public final class ShowPageImagesTask implements Runnable {

    public final TranslateActivity activity;
    public final List words;

    public ShowPageImagesTask(TranslateActivity activity, List words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public final void run() {
        // Display and listener share one list, so an entry refers to the same word in both.
        this.activity.currentTranslation.setImages(this.words,
                new PageImagesClickListener(this.activity, this.words));
    }
}
