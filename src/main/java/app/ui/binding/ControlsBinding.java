package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * icon and secondIcon share a type, so passing them in the wrong order still compiles.
 */
public final class ControlsBinding {
  public final LinearLayout root;

  public final ImageView icon;

  public final ImageView secondIcon;

  public final TextView label;

  public ControlsBinding(LinearLayout root, ImageView icon, ImageView secondIcon, ImageView dot,
      TextView label) {
    this.root = root;
    this.icon = icon;
    this.secondIcon = secondIcon;
    this.label = label;
  }

}
