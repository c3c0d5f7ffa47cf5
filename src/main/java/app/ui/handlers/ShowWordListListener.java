/*
 * Passes the list given at construction to MeaningActivity.showImages on every click. The same
 * list reference is used each time, so changes made to it later are seen.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MeaningActivity;

import java.util.List;

public final class ShowWordListListener implements View.OnClickListener {
    public final MeaningActivity activity;
    public final List words;

    public ShowWordListListener(MeaningActivity activity, List words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public final void onClick(View v) {
        activity.showImages(words);
    }
}
