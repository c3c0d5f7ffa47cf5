/*
 * Opens the system accessibility settings screen when its dialog is dismissed.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;

import app.download.DialogClosedListener;

import com.cylerix.translate.ui.MainActivity;

public final class OpenAccessibilitySettingsCallback implements DialogClosedListener {
    public final MainActivity activity;

    public OpenAccessibilitySettingsCallback(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onDismiss() {
        Activity activity = this.activity;
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // NEW_TASK starts settings in its own task, and NO_HISTORY drops that screen from the back
        // stack once the user leaves, so returning does not land on it again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }
}
