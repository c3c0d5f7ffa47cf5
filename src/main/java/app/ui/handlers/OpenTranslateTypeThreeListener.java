/*
 * Click handler that opens TranslateActivity with the extra "sourceType" set to 3.
 * OpenTranslateTypeTwoListener does the same with 2, so this number is what tells the two entry
 * points apart.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.TranslateActivity;

public final class OpenTranslateTypeThreeListener implements View.OnClickListener {
    public final MainActivity activity;
    public OpenTranslateTypeThreeListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        Intent intent = new Intent(activity, TranslateActivity.class);
        intent.putExtra("sourceType", 3);
        activity.startActivity(intent);
    }
}
