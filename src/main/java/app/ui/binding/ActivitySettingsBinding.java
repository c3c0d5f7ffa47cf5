/*
 * Inflates activity_settings with no parent and binds its two radio buttons and spinner by id.
 * Lookups are unchecked, so a missing id gives a null field instead of an exception. The root must
 * be a LinearLayout or the cast throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cylerix.translate.R;

/**
 * Holds two radio buttons and a spinner with their root. Arguments are stored as given, null
 * included.
 */
public final class ActivitySettingsBinding {
  public final LinearLayout root;

  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final Spinner spinner;

  public ActivitySettingsBinding(LinearLayout root, RadioButton firstRadio, RadioButton secondRadio,
      Spinner spinner) {
    this.root = root;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.spinner = spinner;
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_settings, null, false);
    // Each findViewById result takes the type of the matching constructor parameter, so a view of
    // another class under one of these ids fails with ClassCastException.
    return new ActivitySettingsBinding((LinearLayout) root, root.findViewById(R.id.firstRadio),
        root.findViewById(R.id.secondRadio), root.findViewById(R.id.spinner));
  }

  public LinearLayout getRoot() {
    return this.root;
  }

}
