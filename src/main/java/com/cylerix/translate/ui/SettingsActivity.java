/*
 * Settings screen backed by the settingsPref preferences. A radio pair picks how translated text
 * is shown, and a spinner picks the translation engine. Each control is first set from the stored
 * value, and its listener then writes changes straight back.
 */
package com.cylerix.translate.ui;

import app.exam.adapter.TranslateEngineAdapter;
import app.ui.binding.ActivitySettingsBinding;
import app.ui.handlers.BaseActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Spinner;

public final class SettingsActivity extends BaseActivity {
    public ActivitySettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(this.binding.getRoot());

        SharedPreferences prefs = getSharedPreferences("settingsPref", Context.MODE_PRIVATE);

        RadioButton simpleStyle;
        // The mapping is crossed: a stored 0 checks secondRadio, and anything else, including the
        // default 1, checks firstRadio. This matches the listeners below, where secondRadio writes
        // 0 and firstRadio writes 1.
        if(prefs.getInt("showTranslatedTextType", 1) == 0){
            simpleStyle = this.binding.secondRadio;
        } else {
            simpleStyle = this.binding.firstRadio;
        }
        simpleStyle.setChecked(true);

        this.binding.secondRadio.setOnCheckedChangeListener(new CheckedChangeListener(0, prefs));
        this.binding.firstRadio.setOnCheckedChangeListener(new CheckedChangeListener(1, prefs));


        TranslateEngineAdapter engineAdapter = new TranslateEngineAdapter(this);
        // Setting showNames and then notifying the adapter makes the spinner rows render with that
        // flag applied.
        engineAdapter.showNames = true;
        engineAdapter.notifyDataSetChanged();
        Spinner spnTranslation = this.binding.spinner;
        spnTranslation.setAdapter(engineAdapter);
        this.binding.spinner.setOnItemSelectedListener(new EngineSelectListener(prefs));
        int translateEngine = prefs.getInt("translateEngineType", 0);
        // Stored values above 1 fall back to the first engine. Because the listener is already
        // attached, the resulting selection callback can write the clamped 0 back to preferences.
        if (translateEngine > 1) {
            translateEngine = 0;
        }
        this.binding.spinner.setSelection(translateEngine);
    }
}
