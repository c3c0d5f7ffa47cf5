/*
 * Moves TranslateActivity's image pager one page forward per click, staying within imageUrls.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

/** Advances the translation image pager and hides the next button on last page. */
public final class TranslateNextClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public TranslateNextClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TranslateActivity activity = this.activity;
        int currentIndex = activity.binding.imagePager.getCurrentItem();
        int nextIndex = currentIndex + 1;
        if (nextIndex < activity.imageUrls.size()) {
            activity.binding.imagePager.setCurrentItem(nextIndex);
        }
        // With 2 images at index 0, nextIndex 1 is shown and equals the last index, so the button
        // hides. A further click changes nothing.
        if (nextIndex == activity.imageUrls.size() - 1) {
            activity.binding.nextButton.setVisibility(View.INVISIBLE);
        }
    }
}
