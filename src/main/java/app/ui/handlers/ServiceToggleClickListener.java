/*
 * Toggles the translate service from MainActivity. When the app's initialized flag is set it stops
 * TranslateService. Otherwise it checks the prerequisites in order, storage permission first and
 * overlay permission second, and starts the capture flow only when both are held. After any start
 * attempt it updates the activity's service state with the service's class name.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.service.TranslateService;
import com.cylerix.translate.ui.MainActivity;

import app.util.TranslateUtils;

public final class ServiceToggleClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ServiceToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The stop branch does not call updateServiceState.
        if (App.instance.initialized) {
            this.activity.stopService(new Intent(this.activity, TranslateService.class));
        } else {
            int result = ContextCompat.checkSelfPermission(
                    this.activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            );
            // While storage permission is missing, the overlay check is never reached; a dialog is
            // shown and StoragePermissionCallback handles the user's answer.
            if (result != PackageManager.PERMISSION_GRANTED) {
                TranslateUtils.showResourceDialog(
                        this.activity,
                        R.string.app_name,
                        R.string.write_storage_msg,
                        new StoragePermissionCallback(this.activity)
                );
            } else if (!TranslateUtils.canDrawOverlays(this.activity)) {
                this.activity.requestCapturePermission(null, false);
            } else {
                this.activity.startCaptureFlow();
            }
            // This runs in all three start branches, including the two that only asked for
            // permission, so the state update comes before any permission result arrives.
            this.activity.updateServiceState(TranslateService.class.getSimpleName());
        }
    }
}
