/*
 * Click handler in MainActivity that gates opening TranslateActivity on the write-storage
 * permission. If the permission is missing, it shows a rationale dialog. If granted, it starts
 * TranslateActivity for a result.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.TranslateActivity;

import app.util.TranslateUtils;

/**
 * Asks for the write-storage permission if it is missing,
 * otherwise opens TranslateActivity for a result.
 */
public final class StorageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StorageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Checked on every tap. When not granted, ExportPermissionCallback handles the dialog's
        // answer and no activity starts.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            TranslateUtils.showResourceDialog(activity, R.string.app_name, R.string.write_storage_msg,
                    new ExportPermissionCallback(activity));
            return;
        }
        Intent intent = new Intent(activity, TranslateActivity.class);
        intent.putExtra("sourceType", 1);
        // Request code 105 identifies this launch when MainActivity receives the result.
        activity.startActivityForResult(intent, 105);
    }
}
