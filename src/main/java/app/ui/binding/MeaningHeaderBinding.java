/*
 * Keeps only the two phonetic TextViews of a definition header. The constructor also receives the
 * root, divider, image, phonetic container, word and word type views but drops them, so they
 * cannot be reached through this object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Header of one definition (meaning_header). Only the two phonetic views are kept.
 */
public final class MeaningHeaderBinding {
  public final TextView phonetic1;

  public final TextView phonetic2;

  public MeaningHeaderBinding(LinearLayout root, View dividerLine, ImageView image,
      TextView phonetic1, TextView phonetic2, FlexboxLayout phoneticContainer, TextView word,
      TextView wordType) {
    this.phonetic1 = phonetic1;
    this.phonetic2 = phonetic2;
  }
}
