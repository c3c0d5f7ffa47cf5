/*
 * Inflates the progress_action_bar layout, attaches it when asked, and confirms it contains the
 * progressBar view before returning a binding over its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.translate.R;

public final class ProgressActionBarBinding {
  public final LinearLayout root;

  public ProgressActionBarBinding(LinearLayout root, ProgressBar progressBar) {
    this.root = root;
  }

  public static ProgressActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the parent's layout parameters and
    // leaves attachment to the flag. parent must not be null when the flag is true.
    View root = inflater.inflate(R.layout.progress_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProgressActionBarBinding((LinearLayout) root, progressBar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
