package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * icon and image are both ImageView. A wrong argument order still compiles, so keep icon before
 * image.
 */
public final class ImageLoadingBinding {
  public final LinearLayout root;

  public final ImageView icon;

  public final FrameLayout frame;

  public final LinearLayout footer;

  public final ProgressBar progress;

  public final ImageView image;

  public ImageLoadingBinding(LinearLayout root, ImageView icon, FrameLayout frame,
      LinearLayout footer, ProgressBar progress, ImageView image) {
    this.root = root;
    this.icon = icon;
    this.frame = frame;
    this.footer = footer;
    this.progress = progress;
    this.image = image;
  }

}
