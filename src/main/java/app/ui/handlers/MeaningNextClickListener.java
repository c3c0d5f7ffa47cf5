/*
 * Moves MeaningActivity's image pager one page forward per click and never past the last URL in
 * imageUrls.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MeaningActivity;

/** Advances the image pager and hides the next button on last page. */
public final class MeaningNextClickListener implements View.OnClickListener {
    public final MeaningActivity activity;

    public MeaningNextClickListener(MeaningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MeaningActivity activity = this.activity;
        int currentIndex = activity.binding.imagePager.getCurrentItem();
        int nextIndex = currentIndex + 1;
        if (nextIndex < activity.imageUrls.size()) {
            activity.binding.imagePager.setCurrentItem(nextIndex);
        }
        // With 3 images at index 1, nextIndex 2 is shown and, being the last index, hides the
        // button. At index 2, nextIndex 3 neither moves the pager nor matches, so nothing happens.
        if (nextIndex == activity.imageUrls.size() - 1) {
            activity.binding.nextButton.setVisibility(View.INVISIBLE);
        }
    }
}
