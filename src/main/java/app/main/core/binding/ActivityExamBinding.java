/*
 * Holds the views of activity_exam. inflate() inflates the layout with no parent, finds clockView,
 * container and progressBar in that order, and throws a NullPointerException naming the first one
 * it does not find. The root is cast to RelativeLayout, so a layout with another root type throws
 * ClassCastException.
 */
package app.main.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylerix.translate.R;

/**
 * Views of activity_exam. The constructor stores whatever it is given, including null, and looks
 * nothing up; inflate() requires all three views.
 */
public final class ActivityExamBinding {
  public final RelativeLayout root;

  public final TextView clockView;

  public final FrameLayout container;

  public final LinearLayout progressBar;

  public ActivityExamBinding(RelativeLayout root, TextView clockView, FrameLayout container,
      LinearLayout progressBar) {
    this.root = root;
    this.clockView = clockView;
    this.container = container;
    this.progressBar = progressBar;
  }

  public RelativeLayout getRoot() {
    return this.root;
  }

  public static ActivityExamBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach false, the root comes back detached, and the caller must add
    // it to a window or view.
    View rootView = inflater.inflate(R.layout.activity_exam, null, false);
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the view that was
    // not found, so the single throw below can name it. For example, if container is missing, id
    // equals R.id.container and the message ends with that resource name.
    missingId: {
      id = R.id.clockView;
      TextView clockView = rootView.findViewById(id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityExamBinding((RelativeLayout) rootView, clockView, container, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
