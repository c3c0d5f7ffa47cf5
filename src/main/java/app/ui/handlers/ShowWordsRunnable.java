/*
 * Runnable that gives the word list to the activity session's setImages together with a
 * MeaningWordsClickListener holding that same list, so a click passes the list to showImages.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.MeaningActivity;

import java.util.List;

public final class ShowWordsRunnable implements Runnable {

    public final List words;
    public final MeaningActivity activity;

    public ShowWordsRunnable(MeaningActivity activity, List words) {
        this.activity = activity;
        this.words = words;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.session.setImages(this.words, new MeaningWordsClickListener(this.activity, this.words));
    }
}
