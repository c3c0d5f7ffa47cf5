/*
 * Responds to the overlay-permission dialog in TranslateActivity. One choice opens a help link
 * taken from a string resource; the other sets awaitingPermission and requests the overlay
 * permission with request code 100.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.TranslateActivity;

import app.download.DrawPermissionListener;
import app.util.TranslateUtils;

/** Opens the popup-permission help link, or requests the permission. */
public class YoutubePermissionCallback implements DrawPermissionListener {
    public final TranslateActivity activity;

    public YoutubePermissionCallback(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowHelp() {
        try {
            String url = activity.getString(R.string.youtube_request_popup_permission_mezu);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermission(boolean fromDialog) {
        // fromDialog is ignored. The flag is set before the request, so it is already true when
        // the user returns.
        activity.awaitingPermission = true;
        TranslateUtils.requestOverlayPermission(activity, 100);
    }
}
