/*
 * A WordPagerAdapter that also holds the LockScreenOverlay passed to it, as a public field.
 */
package app.game;

import android.content.Context;

import app.exam.adapter.WordPagerAdapter;

public class LockScreenContext extends WordPagerAdapter {
	public final LockScreenOverlay lockScreen;

	public LockScreenContext(LockScreenOverlay lockScreen, Context context) {
		super(context);
		this.lockScreen = lockScreen;
	}

}
