/*
 * Dismiss handler for the screen-capture guide in MainActivity. It records that the guide was
 * shown, then starts TranslateService when App already holds capture parameters, or otherwise asks
 * the system for screen-capture consent with request code 101.
 */
package app.ui.handlers;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import app.download.DialogClosedListener;

import com.cylerix.translate.App;
import com.cylerix.translate.service.TranslateService;
import com.cylerix.translate.ui.MainActivity;

public final class ScreenCaptureGuideListener implements DialogClosedListener {
    public final MainActivity activity;

    public ScreenCaptureGuideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // app.download.DialogClosedListener
    public final void onDismiss() {
        MainActivity activity = this.activity;
        activity.prefs.edit().putBoolean("shownGuide", true).apply();
        if (App.instance.captureParam == null) {
            // The system service lookup can return null, and in that case nothing more happens.
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getSystemService("media_projection");
            if (mediaProjectionManager != null) {
                // The user's answer comes back to MainActivity's onActivityResult under code 101.
                activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 101);
                return;
            }
            return;
        }
        activity.startService(new Intent(activity, TranslateService.class));
    }
}
