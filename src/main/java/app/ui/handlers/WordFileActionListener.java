/*
 * Overlay-permission callbacks for WordFileActivity: help opens a link from a string resource in
 * an external viewer, and the permission request hands off to TranslateUtils with request code
 * 100.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.download.DrawPermissionListener;
import app.util.TranslateUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.WordFileActivity;

import java.util.Objects;

public class WordFileActionListener implements DrawPermissionListener {
    public final WordFileActivity activity;

    public WordFileActionListener(WordFileActivity activity) {
        this.activity = activity;
    }

    @Override // app.download.DrawPermissionListener
    public void onShowHelp() {
        try {
            String url = this.activity.getString(R.string.youtube_request_popup_permission_mezu);
            // ACTION_VIEW lets the system pick the app that handles the URL.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as no app able to open the link, is shown as a short toast with
            // the exception message.
            Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override // app.download.DrawPermissionListener
    public void onRequestPermission(boolean fromDialog) {
        // The fromDialog flag does not change the request.
        Objects.requireNonNull(this.activity);
        TranslateUtils.requestOverlayPermission(this.activity, 100);
    }
}
