package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a frame, a spinner row and a recycler view. The constructor stores them as given, without
 * checks.
 */
public final class RecyclerContainerBinding {
  public final FrameLayout frame;

  public final LinearLayout progressBar;

  public final RecyclerView recycler;

  public RecyclerContainerBinding(FrameLayout frame, LinearLayout progressBar,
      RecyclerView recycler) {
    this.frame = frame;
    this.progressBar = progressBar;
    this.recycler = recycler;
  }

}
