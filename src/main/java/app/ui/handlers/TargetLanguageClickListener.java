/*
 * Opens MainActivity's language picker with the stored "targetLang" code preselected. When none is
 * stored, it falls back to the device locale's language code, e.g. "fr" on a French-locale device.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MainActivity;

import java.util.Locale;

public final class TargetLanguageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TargetLanguageClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        activity.languagePicker.selectLanguage(activity.prefs.getString("targetLang", Locale.getDefault().getLanguage()));
        activity.languagePicker.show();
    }
}
