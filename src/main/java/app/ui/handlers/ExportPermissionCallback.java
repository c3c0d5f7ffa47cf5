/*
 * Confirm and cancel listener that asks the system for write-external-storage permission for
 * MainActivity on confirm; cancel does nothing.
 */
package app.ui.handlers;

import androidx.core.app.ActivityCompat;

import com.cylerix.translate.ui.MainActivity;

import app.download.ConfirmDeleteListener;

public class ExportPermissionCallback implements ConfirmDeleteListener {

    public final MainActivity activity;

    public ExportPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The result comes back to the activity's permission-result callback with request code
        // 102, which GuidePermissionCallback also uses.
        ActivityCompat.requestPermissions(
                this.activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                102
        );
    }
}
