/*
 * Dialog listener for the storage rationale. Cancel does nothing; confirm marks
 * permissionRequested on MainActivity and asks the system for WRITE_EXTERNAL_STORAGE.
 */
package app.ui.handlers;

import app.download.ConfirmDeleteListener;

import com.cylerix.translate.ui.MainActivity;

/** Requests the write-storage permission when the dialog is confirmed. */
public class StoragePermissionCallback implements ConfirmDeleteListener {
    public final MainActivity activity;

    public StoragePermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Set before the request, so the flag is already true when the result for request code 104
        // arrives.
        activity.permissionRequested = true;
        androidx.core.app.ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                104);
    }
}
