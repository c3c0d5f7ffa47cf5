/*
 * Receives text selected in another app through the system text-processing action, forwards it for
 * translation, and closes without showing anything. The editable text extra is tried first, then
 * the read-only one. With overlay permission the text goes to ProcessTextService as sourceText;
 * otherwise TranslateActivity opens with it as text.
 */
package com.cylerix.translate.ui;

import app.util.TranslateUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cylerix.translate.service.ProcessTextService;

public class ProcessTextActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras exist only from Android M onward. On older versions the activity just
        // finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getIntent() != null) {
            String text
                    = getIntent().getStringExtra(Intent.EXTRA_PROCESS_TEXT);

            if (TextUtils.isEmpty(text)) {
                text = getIntent().getStringExtra(Intent.EXTRA_PROCESS_TEXT_READONLY);
            }
            if (!TextUtils.isEmpty(text)) {
                if(TranslateUtils.canDrawOverlays(this)) {
                    Intent service = new Intent(this, ProcessTextService.class);
                    service.putExtra("sourceText", text);
                    startService(service);
                } else{
                    Intent activity = new Intent(this, TranslateActivity.class);
                    activity.putExtra("text", text);
                    startActivity(activity);
                }
            }
        }

        finish();
    }
}
