/*
 * When run, sets the bookmark view of the given ControlsBinding to the green bookmark drawable; it
 * keeps no other state.
 */
package app.ui.handlers;

import com.cylerix.translate.R;

import app.ui.binding.ControlsBinding;

/** Shows the green bookmark icon. */
public final class BookmarkIconRunnable implements Runnable {
    public final ControlsBinding holder;

    public BookmarkIconRunnable(ControlsBinding holder) {
        this.holder = holder;
    }

    @Override // Runnable
    public final void run() {
        ControlsBinding holder = this.holder;
        holder.bookmark.setImageResource(R.drawable.ic_action_bookmarks_green);
    }
}
