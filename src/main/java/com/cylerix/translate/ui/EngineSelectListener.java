/*
 * Persists the translation engine chosen in a spinner by saving the selected position as
 * translateEngineType.
 */
package com.cylerix.translate.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class EngineSelectListener implements AdapterView.OnItemSelectedListener {

    private final SharedPreferences preferences;

    EngineSelectListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int translateEngine = preferences.getInt("translateEngineType", 0);
        // Skips the write when the position already matches the stored value, for example on the
        // callback fired by the settings screen's initial setSelection.
        if (position != translateEngine) {
            preferences.edit().putInt("translateEngineType", position).apply();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
