/*
 * Opens TranslateActivity from MainActivity and passes an int extra named sourceType with the
 * value 4.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.TranslateActivity;

public final class OpenTranslateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenTranslateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, TranslateActivity.class);
        // The value is stored as an int, so the receiver must read it with getIntExtra under the
        // same key.
        intent.putExtra("sourceType", 4);
        this.activity.startActivity(intent);
    }
}
