package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Header of one definition (meaning_header). thirdText and fourthText are the two phonetic views,
 * counted in constructor order after the root.
 */
public final class MeaningHeaderBinding {
  public final TextView thirdText;

  public final TextView fourthText;

  public MeaningHeaderBinding(LinearLayout root, View dividerLine, ImageView image,
      TextView phonetic1, TextView phonetic2, FlexboxLayout phoneticContainer, TextView word,
      TextView wordType) {
    this.thirdText = phonetic1;
    this.fourthText = phonetic2;
  }
}
