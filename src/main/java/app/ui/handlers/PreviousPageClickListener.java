/*
 * Moves TranslateActivity's pager back one page and hides the previous button once the first page
 * is reached.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

public final class PreviousPageClickListener implements View.OnClickListener {

    public final TranslateActivity activity;

    public PreviousPageClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int pageIndex = this.activity.binding.pager.getCurrentItem() - 1;
        // On page 0 the index is -1, so the pager stays put.
        if (pageIndex >= 0) {
            this.activity.binding.pager.setCurrentItem(pageIndex);
        }
        // For example, from page 1 the index becomes 0, so the pager moves and the button is
        // hidden; from page 3 it moves to 2 and the button stays visible.
        if (pageIndex == 0) {
            this.activity.binding.previousButton.setVisibility(View.INVISIBLE);
        }
    }
}
