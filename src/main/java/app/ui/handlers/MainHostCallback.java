/*
 * Wraps a MainActivity as an ActivityHost so listeners such as StoragePermissionRequester can
 * reach it through the activity field.
 */
package app.ui.handlers;

import com.cylerix.translate.ui.MainActivity;

import app.ui.util.ActivityHost;

public class MainHostCallback implements ActivityHost {

    public final MainActivity activity;

    public MainHostCallback(MainActivity activity) {
        this.activity = activity;
    }
}
