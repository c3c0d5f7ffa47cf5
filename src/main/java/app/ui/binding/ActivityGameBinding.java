/*
 * Inflates activity_game with no parent and wraps the root with its two frames. inflate() checks
 * leftFrame, then rightFrame, and the first one missing is reported by resource name in a
 * NullPointerException. The root is cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cylerix.translate.R;

/**
 * Views of activity_game: a root and two frames; the game view goes into rightFrame. The
 * constructor stores its arguments unchanged and checks none.
 */
public final class ActivityGameBinding {
  public final RelativeLayout root;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  public ActivityGameBinding(RelativeLayout root, FrameLayout leftFrame,
      FrameLayout rightFrame) {
    this.root = root;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }

  public static ActivityGameBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached and unattached to anything.
    View root = inflater.inflate(R.layout.activity_game, null, false);
    int id;
    // A failed lookup breaks out with id still naming the missing view.
    missingId: {
      id = R.id.leftFrame;
      FrameLayout leftFrame = root.findViewById(id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.rightFrame;
      FrameLayout rightFrame = root.findViewById(id);
      if (rightFrame == null) {
        break missingId;
      }

      return new ActivityGameBinding((RelativeLayout) root, leftFrame, rightFrame);
    }
    // getResourceName turns the int id into its resource name for the message. For example, a
    // missing right frame is reported under the R.id.rightFrame name rather than as a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
