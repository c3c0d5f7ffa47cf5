/*
 * Runnable that hands the fallback word list to currentTranslation.setImages, together with a
 * FallbackImagesClickListener built over that same list. The raw List type leaves the element type
 * unchecked here.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.TranslateActivity;

import java.util.List;

/**
 * Shows the images found by the fallback fetch, with a click listener built over the same list.
 */
public final class ShowFallbackImagesTask implements Runnable {

    public final TranslateActivity activity;
    public final List words;

    public ShowFallbackImagesTask(TranslateActivity activity, List words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public final void run() {
        // Display and listener share one list, so an entry refers to the same word in both.
        this.activity.currentTranslation.setImages(this.words,
                new FallbackImagesClickListener(this.activity, this.words));
    }
}
