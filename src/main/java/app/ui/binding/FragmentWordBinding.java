/*
 * Holder for a word page's root and five text views, filled through the constructor with whatever
 * views the caller found. Nothing is looked up or checked here.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of one lock-screen word page (fragment_word). WordPagerAdapter looks them up and passes
 * them in.
 */
public final class FragmentWordBinding {
  public final RelativeLayout root;

  public final TextView example;

  public final TextView phonetic1;

  public final TextView phonetic2;

  public final TextView translation;

  public final TextView word;

  /**
   * Arguments are assigned by position. example, phonetic1, phonetic2, translation and word are
   * all TextView, so a wrong order among them still compiles.
   */
  public FragmentWordBinding(RelativeLayout root, ImageView arrow, TextView example,
      TextView phonetic1, TextView phonetic2, FlexboxLayout phoneticContainer,
      TextView translation, LinearLayout translationLayout, TextView word,
      LinearLayout wordLayout) {
    this.root = root;
    this.example = example;
    this.phonetic1 = phonetic1;
    this.phonetic2 = phonetic2;
    this.translation = translation;
    this.word = word;
  }
}
