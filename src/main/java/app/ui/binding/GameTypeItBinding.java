/*
 * Holds typed references to the views of the game_type_it layout: an EditText for input, two
 * buttons, an image, a translation text and two progress bars. The constructor only stores each
 * argument, with no lookup or null check.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of the game_type_it layout. LessonFragment looks them up and passes them in.
 */
public final class GameTypeItBinding {
  public final FrameLayout root;

  public final Button checkButton;

  public final ProgressBar determinateBar;

  public final Button helpButton;

  public final ImageView image;

  public final ProgressBar progressBar;

  public final EditText text1;

  public final FrameLayout transLayout;

  public final TextView transText;

  /**
   * Arguments follow alphabetical id order. The two Buttons share a type, as do the two
   * ProgressBars, so swapping either pair compiles but binds the wrong view.
   */
  public GameTypeItBinding(FrameLayout root, Button checkButton, ProgressBar determinateBar,
      Button helpButton, ImageView image, ProgressBar progressBar, EditText text1,
      FrameLayout transLayout, TextView transText) {
    this.root = root;
    this.checkButton = checkButton;
    this.determinateBar = determinateBar;
    this.helpButton = helpButton;
    this.image = image;
    this.progressBar = progressBar;
    this.text1 = text1;
    this.transLayout = transLayout;
    this.transText = transText;
  }
}
