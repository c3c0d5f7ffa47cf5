/*
 * Holds typed references to the views of the game_view_it layout: text1 with an image, enText
 * inside enLayout, previous and next controls, a lock check box and two progress bars. The
 * constructor copies each argument without checks.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of the game_view_it layout (the review card). GameWordCard looks them up and passes them
 * in.
 */
public final class GameViewItBinding {
  public final FrameLayout root;

  public final ProgressBar determinateBar;

  public final FrameLayout enLayout;

  public final TextView enText;

  public final ImageView image;

  public final CheckBox lockCheckBox;

  public final TextView next;

  public final TextView previous;

  public final ProgressBar progressBar;

  public final TextView text1;

  /**
   * next and previous are TextViews, not buttons. determinateBar and progressBar share a type, so
   * only argument order tells those pairs apart.
   */
  public GameViewItBinding(FrameLayout root, ProgressBar determinateBar, FrameLayout enLayout,
      TextView enText, ImageView image, CheckBox lockCheckBox, TextView next, TextView previous,
      ProgressBar progressBar, TextView text1) {
    this.root = root;
    this.determinateBar = determinateBar;
    this.enLayout = enLayout;
    this.enText = enText;
    this.image = image;
    this.lockCheckBox = lockCheckBox;
    this.next = next;
    this.previous = previous;
    this.progressBar = progressBar;
    this.text1 = text1;
  }
}
