/*
 * Forwards every click to TranslateActivity.openGallery, using the activity passed to the
 * constructor, so any view it is set on behaves the same.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

/**
 * Opens the gallery through the activity; the clicked view is not used.
 */
public final class OpenGalleryClickListener implements View.OnClickListener {

    public final TranslateActivity activity;

    public OpenGalleryClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openGallery();
    }
}
