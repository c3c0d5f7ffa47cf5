/*
 * Binds an existing quiz layout made of four answer radio buttons, a question text and two
 * included sub-layouts: the audio player and the image with its reload control. Plain views are
 * found directly. Each sub-layout is first found by its container id, then passed to its own
 * binding's bind, which checks the views inside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylerix.translate.R;

public final class QuizBinding {
  public final LinearLayout root;

  public final RadioButton answerA;

  public final RadioButton answerB;

  public final RadioButton answerC;

  public final RadioButton answerD;

  public final AudioPlayerBinding audio;

  public final ImageReloadBinding image;

  public final TextView question;

  public QuizBinding(LinearLayout root, RadioButton answerA, RadioButton answerB,
      RadioButton answerC, RadioButton answerD, AudioPlayerBinding audio, ImageReloadBinding image,
      TextView question) {
    this.root = root;
    this.answerA = answerA;
    this.answerB = answerB;
    this.answerC = answerC;
    this.answerD = answerD;
    this.audio = audio;
    this.image = image;
    this.question = question;
  }

  public static QuizBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.answerA;
      RadioButton answerA = rootView.findViewById(id);
      if (answerA == null) {
        break missingId;
      }

      id = R.id.answerB;
      RadioButton answerB = rootView.findViewById(id);
      if (answerB == null) {
        break missingId;
      }

      id = R.id.answerC;
      RadioButton answerC = rootView.findViewById(id);
      if (answerC == null) {
        break missingId;
      }

      id = R.id.answerD;
      RadioButton answerD = rootView.findViewById(id);
      if (answerD == null) {
        break missingId;
      }

      id = R.id.audioLayout;
      View audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }
      // If a view is missing inside the audio layout, AudioPlayerBinding.bind throws its own
      // NullPointerException naming that inner id. The exception is not caught here, so the
      // remaining lookups never run.
      AudioPlayerBinding audio = AudioPlayerBinding.bind(audioLayout);

      id = R.id.imageLayout;
      View imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }
      // The image layout works the same way, and ImageReloadBinding.bind also requires that
      // container to be a FrameLayout.
      ImageReloadBinding image = ImageReloadBinding.bind(imageLayout);

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new QuizBinding((LinearLayout) rootView, answerA, answerB, answerC, answerD, audio,
          image, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
