/*
 * Answers the two actions of MainActivity's draw-over-apps permission prompt, acting on the
 * activity passed in at construction.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.MainActivity;

import app.download.DrawPermissionListener;
import app.util.TranslateUtils;

/**
 * Draw-over-apps permission for screen translate: opens the help link, or requests the permission.
 * MainActivity continues the capture flow in onResume once it is granted.
 */
public class CapturePermissionCallback implements DrawPermissionListener {
    public final MainActivity activity;

    public CapturePermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowHelp() {
        // If no app can open the link, startActivity throws ActivityNotFoundException. That
        // exception, like any other here, ends in a short toast showing its message instead of a
        // crash.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activity.getString(R.string.youtube_request_popup_permission_mezu)));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermission(boolean fromDialog) {
        // The flag is set before the request so that it is already true when MainActivity next
        // resumes.
        activity.capturePermissionPending = true;
        TranslateUtils.requestOverlayPermission(activity, MainActivity.REQUEST_OVERLAY);
    }
}
