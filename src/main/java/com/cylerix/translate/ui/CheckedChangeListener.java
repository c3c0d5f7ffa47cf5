/*
 * Stores the display style for translated text that the user picked in a radio group. Each
 * instance is tied to one button and writes its index under showTranslatedTextType in the given
 * preferences.
 */
package com.cylerix.translate.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final int index;
    private final Object preferences;

    CheckedChangeListener(int i, SharedPreferences sharedPreferences) {
        this.index = i;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (index) {
            case 0:
                // Only the newly checked button writes. The button being unchecked in the same
                // change is ignored, so one value is stored per switch.
                if (checked) {
                    ((SharedPreferences) preferences).edit().putInt("showTranslatedTextType", 0).apply();
                }
                return;
            case 1:
                if (checked) {
                    ((SharedPreferences) preferences).edit().putInt("showTranslatedTextType", 1).apply();
                }
                return;
            default:
                throw null;
        }
    }
}
