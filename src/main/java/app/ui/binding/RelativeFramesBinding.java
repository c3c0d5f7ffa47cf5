package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Holds a root and two frames. The constructor stores its arguments unchanged and checks none.
 */
public final class RelativeFramesBinding {
  public final RelativeLayout root;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  public RelativeFramesBinding(RelativeLayout root, FrameLayout leftFrame,
      FrameLayout rightFrame) {
    this.root = root;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }

}
