/*
 * Runnable that reveals MainActivity's banner container and calls showBannerAd, acting only while
 * the container is still hidden.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MainActivity;

public final class ShowBannerRunnable implements Runnable {
    public final MainActivity activity;

    public ShowBannerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        // Visibility serves as the guard, so repeated runs do not request another banner.
        if (activity.binding.bannerContainer.getVisibility() != View.VISIBLE) {
            activity.binding.bannerContainer.setVisibility(View.VISIBLE);
            activity.showBannerAd();
        }
    }
}
