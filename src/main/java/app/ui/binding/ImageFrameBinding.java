/*
 * Holds a frame layout and the image view inside it, storing both exactly as given.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ImageFrameBinding {
  public final FrameLayout frame;

  public final ImageView image;

  public ImageFrameBinding(FrameLayout frame, ImageView image) {
    this.frame = frame;
    this.image = image;
  }

}
