/*
 * Ad listener whose load-success and load-failure callbacks do nothing; the activity passed in is
 * ignored.
 */
package app.ui.handlers;

public class NoOpAdListener extends com.google.android.gms.ads.AdListener {
    public NoOpAdListener(BaseAdActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
    }

    @Override
    public void onAdLoaded() {
    }
}
