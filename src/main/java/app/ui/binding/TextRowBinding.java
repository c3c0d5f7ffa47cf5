/*
 * Holds a row layout and its three text views, storing each as passed in, without any lookup or
 * check.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextRowBinding {
  public final LinearLayout root;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public TextRowBinding(LinearLayout root, TextView firstText, TextView secondText,
      TextView thirdText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

}
