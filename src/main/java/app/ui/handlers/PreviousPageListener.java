/*
 * Moves MeaningActivity's pager back one page and hides the previous button on reaching the first
 * page.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MeaningActivity;

/** Navigates the ViewPager to the previous page. */
public final class PreviousPageListener implements View.OnClickListener {
    public final MeaningActivity activity;
    public PreviousPageListener(MeaningActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        MeaningActivity activity = this.activity;
        int page = activity.binding.viewPager.getCurrentItem() - 1;
        // From the first page the target is -1, so the pager does not move.
        if (page >= 0) {
            activity.binding.viewPager.setCurrentItem(page);
        }
        // Example: from page 1 the pager goes to 0 and the button is hidden; from page 3 it goes
        // to 2 and the button stays visible.
        if (page == 0) {
            activity.binding.previousButton.setVisibility(View.INVISIBLE);
        }
    }
}
