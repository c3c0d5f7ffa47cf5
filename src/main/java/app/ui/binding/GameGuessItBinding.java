/*
 * Inflates the game_guess_it layout and keeps typed references to its ten required views plus the
 * root, so game code reaches them without repeated lookups. inflate fetches each view by id in a
 * fixed order, and the first lookup that returns null ends the search with a NullPointerException
 * naming that id. Only when all ten are found is the root cast to FrameLayout and handed, with
 * them, to the constructor, which just stores each reference in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylerix.translate.R;

/**
 * Views of the game_guess_it layout: the translation, the picture and five answer buttons.
 */
public final class GameGuessItBinding {
  public final FrameLayout root;

  public final ProgressBar determinateBar;

  public final ImageView image;

  public final ProgressBar progressBar;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  public final TextView text4;

  public final TextView text5;

  public final FrameLayout transLayout;

  public final TextView transText;

  public GameGuessItBinding(FrameLayout root, ProgressBar determinateBar, ImageView image,
      ProgressBar progressBar, TextView text1, TextView text2, TextView text3, TextView text4,
      TextView text5, FrameLayout transLayout, TextView transText) {
    this.root = root;
    this.determinateBar = determinateBar;
    this.image = image;
    this.progressBar = progressBar;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.transLayout = transLayout;
    this.transText = transText;
  }

  /**
   * Only the first absent view in lookup order is reported. If both image and text3 are absent,
   * the message names image, and text3 is named only once image is restored.
   */
  public static GameGuessItBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached and without
    // layout params from any parent, so the caller must place it on screen.
    View root = inflater.inflate(R.layout.game_guess_it, null, false);
    int id;
    // A failed lookup breaks out with id still naming the missing view.
    missingId: {
      id = R.id.determinateBar;
      ProgressBar determinateBar = root.findViewById(id);
      if (determinateBar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = root.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = root.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = root.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = root.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = root.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = root.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.transLayout;
      FrameLayout transLayout = root.findViewById(id);
      if (transLayout == null) {
        break missingId;
      }

      id = R.id.transText;
      TextView transText = root.findViewById(id);
      if (transText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout, even
      // when all ten views were found.
      return new GameGuessItBinding((FrameLayout) root, determinateBar, image, progressBar, text1,
          text2, text3, text4, text5, transLayout, transText);
    }
    // getResourceName turns the id into a full name of the form package:id/entry, so the message
    // ends in, for example, id/text4.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
