/*
 * Holds typed references to the views of the game_pairit layout: five word rows and five answer
 * cells with their texts and images, plus two progress bars. It does no lookup itself. The
 * constructor copies each argument into a final field, so a null passed in is stored as is.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of the game_pairit layout. Row wordN holds the word cell text(2N-1) and the answer cell
 * translateN, which holds text(2N) and image(2N). PairItGame looks them up and passes them in.
 */
public final class GameLayoutBinding {
  public final FrameLayout root;

  /**
   * determinateBar and progressBar are both ProgressBar, so only their position among the
   * constructor arguments tells them apart.
   */
  public final ProgressBar determinateBar;

  /**
   * Only even-numbered images exist because each sits in an answer cell. For row 3, word3 holds
   * text5, and translate3 holds text6 and image6.
   */
  public final ImageView image10;

  public final ImageView image2;

  public final ImageView image4;

  public final ImageView image6;

  public final ImageView image8;

  public final ProgressBar progressBar;

  public final TextView text1;

  public final TextView text10;

  public final TextView text2;

  public final TextView text3;

  public final TextView text4;

  public final TextView text5;

  public final TextView text6;

  public final TextView text7;

  public final TextView text8;

  public final TextView text9;

  public final LinearLayout translate1;

  public final LinearLayout translate2;

  public final LinearLayout translate3;

  public final LinearLayout translate4;

  public final LinearLayout translate5;

  public final LinearLayout word1;

  public final LinearLayout word2;

  public final LinearLayout word3;

  public final LinearLayout word4;

  public final LinearLayout word5;

  /**
   * Parameters follow alphabetical id order, not row order, so image10 comes before image2 and
   * text10 right after text1. Long runs share one type, so a misplaced argument still compiles and
   * binds the wrong view.
   */
  public GameLayoutBinding(FrameLayout root, ProgressBar determinateBar, ImageView image10,
      ImageView image2, ImageView image4, ImageView image6, ImageView image8,
      ProgressBar progressBar, TextView text1, TextView text10, TextView text2, TextView text3,
      TextView text4, TextView text5, TextView text6, TextView text7, TextView text8,
      TextView text9, LinearLayout translate1, LinearLayout translate2, LinearLayout translate3,
      LinearLayout translate4, LinearLayout translate5, LinearLayout word1, LinearLayout word2,
      LinearLayout word3, LinearLayout word4, LinearLayout word5) {
    this.root = root;
    this.determinateBar = determinateBar;
    this.image10 = image10;
    this.image2 = image2;
    this.image4 = image4;
    this.image6 = image6;
    this.image8 = image8;
    this.progressBar = progressBar;
    this.text1 = text1;
    this.text10 = text10;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.translate1 = translate1;
    this.translate2 = translate2;
    this.translate3 = translate3;
    this.translate4 = translate4;
    this.translate5 = translate5;
    this.word1 = word1;
    this.word2 = word2;
    this.word3 = word3;
    this.word4 = word4;
    this.word5 = word5;
  }
}
