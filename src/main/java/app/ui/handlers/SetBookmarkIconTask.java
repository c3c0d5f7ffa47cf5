/*
 * Switches one word row's bookmark ImageView to the dark bookmark drawable. It changes a view, so
 * it has to run on the UI thread.
 */
package app.ui.handlers;

import android.widget.ImageView;

import app.ui.binding.ControlsBinding;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.TranslateActivity;

public final class SetBookmarkIconTask implements Runnable {
    public final ControlsBinding wordHolder;
    public SetBookmarkIconTask(ControlsBinding controlsHolder) { this.wordHolder = controlsHolder; }

    @Override
    public final void run() {
        ControlsBinding controlsHolder = this.wordHolder;
        int i = TranslateActivity.MODE_DEFAULT;

        ImageView imageView = controlsHolder.bookmark;
        int i2 = R.drawable.ic_action_bookmarks_dark;

        imageView.setImageResource(i2);
    }
}
