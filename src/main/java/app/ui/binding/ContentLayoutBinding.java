package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder of one layout's views. The constructor stores whatever it is given, including null,
 * and looks nothing up.
 */
public final class ContentLayoutBinding {
  public final RelativeLayout root;

  public final TextView title;

  public final FrameLayout frame;

  public final LinearLayout container;

  public ContentLayoutBinding(RelativeLayout root, TextView title, FrameLayout frame,
      LinearLayout container) {
    this.root = root;
    this.title = title;
    this.frame = frame;
    this.container = container;
  }

}
