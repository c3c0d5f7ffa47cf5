/*
 * Runnable posted to the pager's handler when a word cannot be loaded; it dismisses the lock
 * screen. The adapter must be a LockScreenContext or the cast throws.
 */
package app.exam.adapter;

import app.game.LockScreenContext;

public final class LoadFailureNotifier implements Runnable {

    public final WordPagerAdapter adapter;

    public LoadFailureNotifier(WordPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ((LockScreenContext) adapter).lockScreen.dismiss();
    }
}
