/*
 * When run, passes the image URL list to the activity's current WordCardBuilder session, along
 * with a ShowWordListListener built over the same list. activity.session must already be non-null.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.MeaningActivity;

import java.util.List;

public final class MeaningListRunnable implements Runnable {
    public final MeaningActivity activity;
    public final List<String> list;

    public MeaningListRunnable(MeaningActivity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override // Runnable
    public final void run() {
        MeaningActivity activity = this.activity;
        List<String> imageUrls = this.list;
        activity.session.setImages(imageUrls, new ShowWordListListener(activity, imageUrls));
    }
}
