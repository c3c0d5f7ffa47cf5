/*
 * Click listener that holds a MeaningActivity and a word list fixed at construction, and on every
 * click passes that list to showImages on the activity.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MeaningActivity;

import java.util.List;

public final class MeaningWordsTapListener implements View.OnClickListener {
    
    /**
     * The list reference is stored as given, so later changes to the list show up on the next
     * click.
     */
    public final List words;
    public final MeaningActivity activity;

    public MeaningWordsTapListener(MeaningActivity activity, List words) {
        this.activity = activity;
        this.words = words;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.showImages(this.words);
    }
}
