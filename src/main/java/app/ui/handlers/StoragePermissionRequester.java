/*
 * Confirm and cancel listener that requests write-external-storage permission for the activity
 * held by a MainHostCallback; cancel does nothing.
 */
package app.ui.handlers;

import androidx.core.app.ActivityCompat;

import app.download.ConfirmDeleteListener;

public class StoragePermissionRequester implements ConfirmDeleteListener {

    public final MainHostCallback host;

    public StoragePermissionRequester(MainHostCallback host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Request code 103 differs from the 102 used by ExportPermissionCallback and
        // GuidePermissionCallback, so the result callback can tell this request apart.
        ActivityCompat.requestPermissions(
                this.host.activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                103
        );
    }
}
