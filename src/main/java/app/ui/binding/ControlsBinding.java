/*
 * Inflates the controls layout, adds it to a parent when asked, and collects its bookmark, delete
 * and text views into a binding. It fails with the resource name of the first required view it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cylerix.translate.R;

/**
 * bookmark and delete share a type, so passing them in the wrong order still compiles.
 */
public final class ControlsBinding {
  public final LinearLayout root;

  public final ImageView bookmark;

  public final ImageView delete;

  public final TextView text;

  public ControlsBinding(LinearLayout root, ImageView bookmark, ImageView delete, ImageView dot,
      TextView text) {
    this.root = root;
    this.bookmark = bookmark;
    this.delete = delete;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ControlsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching the
    // view. The view is added below only when attachToParent is true, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.bookmark;
      ImageView bookmark = root.findViewById(id);
      if (bookmark == null) {
        break missingId;
      }
      id = R.id.delete;
      ImageView delete = root.findViewById(id);
      if (delete == null) {
        break missingId;
      }
      id = R.id.dot;
      ImageView dot = root.findViewById(id);
      if (dot == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = root.findViewById(id);
      if (text == null) {
        break missingId;
      }
      return new ControlsBinding((LinearLayout) root, bookmark, delete, dot, text);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
