/*
 * Builds a full-screen window from the lock screen layout and shows or removes it depending on the
 * context. With a Service, the window is added to or updated in the window manager; with an
 * Activity, dismissing finishes the activity. A bottom-edge drag closes the window once it is
 * released past a set offset.
 */
package app.game;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import app.ui.binding.LockScreenBinding;
import app.util.TranslateUtils;

import com.daimajia.swipe.SwipeLayout;
import com.cylerix.translate.R;

/**
 * Lockscreen overlay window.
 */
public class LockScreenOverlay {

	public androidx.viewpager.widget.PagerAdapter adapter;
	public Context context;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;

	public LockScreenBinding binding;
	
	public LockScreenOverlay(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = TranslateUtils.createWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// Full-size params with the screen-on flag, so the window wakes the display when it is
		// added.
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

		binding = LockScreenBinding.inflate(LayoutInflater.from(context));

		binding.swipeBottom.setShowMode(SwipeLayout.ShowMode.PullOut);
		binding.swipeBottom.addDrag(SwipeLayout.DragEdge.Bottom, binding.header);
		// Only the bottom drag is used, and sideways swipes are turned off.
		binding.swipeBottom.setLeftSwipeEnabled(false);
		binding.swipeBottom.setRightSwipeEnabled(false);
		final float lockOffset = context.getResources().getDimension(R.dimen.lock_screen_offset);

		// Close the overlay once it has been dragged far enough.
		binding.swipeBottom.addSwipeListener(new SwipeLayout.SwipeListener() {
			// Holds the last offset reported by onUpdate, which is read when the finger lifts.
			private int offset = 0;
			@Override public void onClose(SwipeLayout layout) {

			}
			@Override public void onHandRelease(SwipeLayout swipeLayout, float fraction, float factor) {
				// Dismisses only when the drag went past the lock_screen_offset dimension in
				// either direction; shorter drags do nothing here.
				if (Math.abs(offset) > lockOffset) {
					dismiss();
				}
			}
			@Override public void onOpen(SwipeLayout layout) {}
			@Override public void onStartClose(SwipeLayout layout) {
				
			}
			@Override public void onStartOpen(SwipeLayout layout) {}
			@Override public void onUpdate(SwipeLayout layout, int direction, int offset) {
				this.offset = offset;
			}
		});

		binding.image.setOnClickListener(new MainNavigationClickListener(this, context));
	}

	public void dismiss() {
		if (context instanceof Activity) {
			((Activity) context).finish();
		} else {
			try {
				// Removing only an attached view avoids asking the window manager to remove a view
				// it does not hold, and any other failure is just logged.
				if (binding.swipeTop.getParent() != null) {
					windowManager.removeView(binding.swipeTop);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A page has bound its word, so the overlay is shown (again).
	 */
	public void onWordLoaded() {
		show();
	}

	/**
	 * No word pack is on disk, so there is nothing to show.
	 */
	public void onWordUnavailable() {
		dismiss();
	}

	public final void show() {
		// Only a Service context adds the window; for other contexts show does nothing. An
		// attached view gets its params updated instead of being added twice.
		if (context instanceof Service) {
			try {
				if (binding.swipeTop.getParent() != null) {
					windowManager.updateViewLayout(binding.swipeTop, layoutParams);
				} else {
					windowManager.addView(binding.swipeTop, layoutParams);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
