/*
 * Plain holder for six views under a LinearLayout root, with no inflate or bind method. Whoever
 * finds the views passes them in, and the constructor stores each one unchecked, null included.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * closeButton and retryButton are both ImageView. A wrong argument order still compiles, so keep
 * closeButton before retryButton.
 */
public final class DictionaryBinding {
  public final LinearLayout root;

  public final ImageView closeButton;

  public final FrameLayout frame;

  public final LinearLayout pageNameLayout;

  public final ProgressBar progress;

  public final ImageView retryButton;

  public DictionaryBinding(LinearLayout root, ImageView closeButton, FrameLayout frame,
      LinearLayout pageNameLayout, ProgressBar progress, ImageView retryButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.frame = frame;
    this.pageNameLayout = pageNameLayout;
    this.progress = progress;
    this.retryButton = retryButton;
  }

}
