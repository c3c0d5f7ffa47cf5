package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

/**
 * Holds two radio buttons and a spinner with their root. Arguments are stored as given, null
 * included.
 */
public final class QuizOptionsBinding {
  public final LinearLayout root;

  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final Spinner spinner;

  public QuizOptionsBinding(LinearLayout root, RadioButton firstRadio, RadioButton secondRadio,
      Spinner spinner) {
    this.root = root;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.spinner = spinner;
  }

}
