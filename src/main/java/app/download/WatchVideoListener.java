/*
 * Click handler that dismisses the dialog on every path, then checks WRITE_EXTERNAL_STORAGE
 * against the host's activity. If the permission is granted, it loads the rewarded video at once.
 * If not, it shows a confirm dialog whose action is a StoragePermissionRequester built on the same
 * host.
 */
package app.download;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.handlers.MainHostCallback;
import app.ui.handlers.StoragePermissionRequester;
import app.util.TranslateUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.MainActivity;

/**
 * "Watch video" row of the remove-ads dialog: closes it and loads a rewarded ad. Without the
 * storage permission it asks for it first (request 103), and MainActivity loads the ad once it is
 * granted.
 */
public final class WatchVideoListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainHostCallback host;

    public WatchVideoListener(Dialog dialog, MainHostCallback host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        MainActivity activity = this.host.activity;
        // The check runs on every click, so once the permission is granted the confirm dialog is
        // skipped and the ad loads directly.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            TranslateUtils.showConfirmDialog(activity, R.string.app_name, R.string.write_storage_msg, new StoragePermissionRequester(this.host));
            // No ad is loaded on this click; this path ends once the confirm dialog is shown.
            return;
        }
        activity.loadRewardedVideo();
    }
}
