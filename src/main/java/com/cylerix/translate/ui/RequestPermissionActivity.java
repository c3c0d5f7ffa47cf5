/*
 * Asks the user to confirm screen translation, then requests screen-capture permission from the
 * system. A granted result is stored on App.instance as a CaptureParam holding the result intent
 * and code, and ObserverService is started with the screen translation action. Cancelling the
 * dialog ends the activity, and it also finishes whenever a result comes back, whether or not
 * permission was granted.
 */
package com.cylerix.translate.ui;

import app.download.ConfirmDeleteListener;
import app.util.TranslateUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.model.CaptureParam;
import com.cylerix.translate.service.ObserverService;

public class RequestPermissionActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_screen);
        TranslateUtils.showResourceDialog(this, R.string.use_screen_translate, R.string.warning_capture_screen,  new ConfirmDeleteListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                RequestPermissionActivity activity = RequestPermissionActivity.this;
                MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                if (manager != null) {
                    // Request code 101 ties the system's answer back to onActivityResult. If no
                    // projection manager is available, nothing is launched.
                    activity.startActivityForResult(manager.createScreenCaptureIntent(), 101);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a denied or unrelated result skips
        // straight to finish.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            App app = App.instance;
            CaptureParam param = new CaptureParam();
            // The capture param is attached to the app object before the service is started, so it
            // is already in place when startService is called.
            app.captureParam = param;
            param.intent = data;
            param.resultCode = resultCode;
            Intent service = new Intent(this, ObserverService.class);
            service.setAction("com.minapp.translate.action.TRANSLATE_SCREEN");
            startService(service);
        }
        finish();
    }
}
