/*
 * Ad listener that, on a load failure, reads BaseAdActivity's tag and formats the error; the
 * activity argument is not kept.
 */
package app.ui.handlers;

public class LoggingAdListener extends com.google.android.gms.ads.AdListener {
    public LoggingAdListener(BaseAdActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        String tag = BaseAdActivity.TAG;
        error.toString();
    }
}
