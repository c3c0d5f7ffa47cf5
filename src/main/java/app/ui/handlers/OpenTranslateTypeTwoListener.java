/*
 * Click handler that starts TranslateActivity from MainActivity with the "sourceType" extra set to
 * 2.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.TranslateActivity;

public final class OpenTranslateTypeTwoListener implements View.OnClickListener {
    public final MainActivity activity;
    public OpenTranslateTypeTwoListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        Intent intent = new Intent(activity, TranslateActivity.class);
        // This value is the only difference from OpenTranslateTypeThreeListener, which passes 3,
        // and lets the receiving activity tell the entry points apart.
        intent.putExtra("sourceType", 2);
        activity.startActivity(intent);
    }
}
