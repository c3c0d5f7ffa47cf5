/*
 * Shared single-instance click listener whose handler reads MeaningActivity.DEFAULT_PAGE into a
 * local and has no other effect.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MeaningActivity;

public final class MeaningSpeakClickListener implements View.OnClickListener {
    public static final MeaningSpeakClickListener INSTANCE = new MeaningSpeakClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int page = MeaningActivity.DEFAULT_PAGE;
    }
}
