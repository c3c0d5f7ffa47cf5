/*
 * Binds a view tree that is already inflated. bind() looks up ten views by id in a fixed order,
 * wraps three of them in their own nested bindings, and returns a binding whose root is the given
 * view cast to ScrollView. The first missing id stops the lookups and is named in a
 * NullPointerException, so no instance is ever built from a partial set of views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylerix.translate.R;

/**
 * Views of fragment_directions. audioLayout, imageLayout and questionLayout are nested bindings, so
 * their child views are reached through those objects.
 */
public final class FragmentDirectionsBinding {
  public final ScrollView root;

  public final TextView answerDescribe;

  public final AudioPlayerBinding audioLayout;

  public final TextView direction;

  public final LinearLayout exampleLayout;

  public final TextView exampleTitle;

  public final ImageReloadBinding imageLayout;

  public final TextView partTitle;

  public final QuizBinding questionLayout;

  public final Button startButton;

  public final TextView text;

  public FragmentDirectionsBinding(ScrollView root, TextView answerDescribe,
      AudioPlayerBinding audioLayout, TextView direction, LinearLayout exampleLayout,
      TextView exampleTitle, ImageReloadBinding imageLayout, TextView partTitle,
      QuizBinding questionLayout, Button startButton, TextView text) {
    this.root = root;
    this.answerDescribe = answerDescribe;
    this.audioLayout = audioLayout;
    this.direction = direction;
    this.exampleLayout = exampleLayout;
    this.exampleTitle = exampleTitle;
    this.imageLayout = imageLayout;
    this.partTitle = partTitle;
    this.questionLayout = questionLayout;
    this.startButton = startButton;
    this.text = text;
  }

  /**
   * Unlike the inflate() methods of other bindings, this takes a view the caller already inflated,
   * so nothing is inflated or attached here.
   */
  public static FragmentDirectionsBinding bind(View rootView) {
    int id;
    // A missing view stops the lookups. The last id assigned is the one named in the exception.
    missingId: {
      id = R.id.answerDescribe;
      TextView answerDescribe = rootView.findViewById(id);
      if (answerDescribe == null) {
        break missingId;
      }

      id = R.id.audioLayout;
      // The included layout is first found as a plain View. Only once it is known to be non-null
      // is it handed to AudioPlayerBinding.bind for its child views.
      View audioView = rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }
      AudioPlayerBinding audioLayout = AudioPlayerBinding.bind(audioView);

      id = R.id.direction;
      TextView direction = rootView.findViewById(id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.exampleLayout;
      LinearLayout exampleLayout = rootView.findViewById(id);
      if (exampleLayout == null) {
        break missingId;
      }

      id = R.id.exampleTitle;
      TextView exampleTitle = rootView.findViewById(id);
      if (exampleTitle == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      // Same pattern as audioLayout: the nested binding is created right after its view is found,
      // before the remaining outer lookups run.
      View imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }
      ImageReloadBinding imageLayout = ImageReloadBinding.bind(imageView);

      id = R.id.partTitle;
      TextView partTitle = rootView.findViewById(id);
      if (partTitle == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      View questionView = rootView.findViewById(id);
      if (questionView == null) {
        break missingId;
      }
      QuizBinding questionLayout = QuizBinding.bind(questionView);

      id = R.id.startButton;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. The three nested bindings are passed in
      // place of their raw views.
      return new FragmentDirectionsBinding((ScrollView) rootView, answerDescribe, audioLayout,
          direction, exampleLayout, exampleTitle, imageLayout, partTitle, questionLayout,
          startButton, text);
    }
    // Reached only through a break. For example, if direction is missing, answerDescribe and
    // audioLayout were found, id equals R.id.direction, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
