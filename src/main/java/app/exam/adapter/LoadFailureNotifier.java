package app.exam.adapter;

import app.game.LockScreenContext;

/**
 * Dismisses the adapter's lock screen. The adapter must also be a LockScreenContext, or the cast
 * throws.
 */
public final class LoadFailureNotifier implements Runnable {

    public final WordPagerAdapter activity;

    public LoadFailureNotifier(WordPagerAdapter adapter) {
        this.activity = adapter;
    }

    @Override
    public final void run() {
        ((LockScreenContext) activity).lockScreen.dismiss();
    }
}
