/*
 * Confirm and cancel listener that requests write-external-storage permission for MainActivity on
 * confirm; cancel does nothing.
 */
package app.ui.handlers;

import androidx.core.app.ActivityCompat;

import com.cylerix.translate.ui.MainActivity;

import app.download.ConfirmDeleteListener;

public class GuidePermissionCallback implements ConfirmDeleteListener {

    public final MainActivity activity;

    public GuidePermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Request code 102 is shared with ExportPermissionCallback, so the result callback sees
        // the same code from either dialog.
        ActivityCompat.requestPermissions(
                this.activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                102
        );
    }
}
