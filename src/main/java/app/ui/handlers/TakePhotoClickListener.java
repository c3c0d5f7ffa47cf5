/*
 * Forwards each click to TranslateActivity.takePhoto through the activity given at construction;
 * which view was clicked makes no difference.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

/**
 * Click handler that only calls takePhoto and holds no state of its own.
 */
public final class TakePhotoClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public TakePhotoClickListener(TranslateActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        this.activity.takePhoto();
    }
}
