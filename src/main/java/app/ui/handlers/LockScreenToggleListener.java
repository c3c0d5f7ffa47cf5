/*
 * Reacts to the lock-screen switch in WordFileActivity. It saves the switch state under
 * wordLockScreen and starts or stops LockScreenService to match. On Android Q and later, turning
 * it on without overlay permission also shows a dialog asking for that permission.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.CompoundButton;

import com.cylerix.translate.R;
import com.cylerix.translate.service.LockScreenService;
import com.cylerix.translate.ui.WordFileActivity;

import app.util.TranslateUtils;

/** Toggles the lock screen word-learning service and requests permission if needed. */
public final class LockScreenToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final WordFileActivity activity;
    public final SharedPreferences preferences;

    public LockScreenToggleListener(WordFileActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        WordFileActivity activity = this.activity;
        SharedPreferences preferences = this.preferences;
        // The dialog does not stop the rest of the method: the preference is still saved and the
        // service still started while the permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isChecked && !TranslateUtils.canDrawOverlays(activity)) {
            String message = activity.getString(R.string.keep_word_learning_permission_msg);
            TranslateUtils.createRequireDrawDialog(activity, message, new WordFileActionListener(activity)).show();
        }
        preferences.edit().putBoolean("wordLockScreen", isChecked).apply();
        Intent intent = new Intent(activity, LockScreenService.class);
        // The service follows the switch directly, so unchecking always stops it, whatever the
        // permission state.
        if (isChecked) {
            activity.startService(intent);
        } else {
            activity.stopService(intent);
        }
    }
}
