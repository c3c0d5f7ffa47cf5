/*
 * Holds a swipe-to-refresh layout, a progress bar, a recycler view and a second refresh layout.
 * Each reference is stored as given, with no lookups or checks.
 */
package app.ui.binding;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListBinding {
  public final SwipeRefreshLayout refreshLayout;

  public final ProgressBar progress;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout secondaryRefresh;

  public RefreshListBinding(SwipeRefreshLayout refreshLayout, ProgressBar progress,
      RecyclerView recycler, SwipeRefreshLayout secondaryRefresh) {
    this.refreshLayout = refreshLayout;
    this.progress = progress;
    this.recycler = recycler;
    this.secondaryRefresh = secondaryRefresh;
  }

}
