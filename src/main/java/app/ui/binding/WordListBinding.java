package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * refreshLayout and secondaryRefresh are both SwipeRefreshLayout. The compiler cannot catch them
 * swapped in the constructor call, so match the parameter order by hand.
 */
public final class WordListBinding {
  public final SwipeRefreshLayout refreshLayout;

  public final FrameLayout frame;

  public final View emptyView;

  public final ProgressBar progress;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout secondaryRefresh;

  public final SwitchCompat toggle;

  public WordListBinding(SwipeRefreshLayout refreshLayout, FrameLayout frame, View emptyView,
      ProgressBar progress, RecyclerView recycler, SwipeRefreshLayout secondaryRefresh,
      SwitchCompat toggle, TextView label) {
    this.refreshLayout = refreshLayout;
    this.frame = frame;
    this.emptyView = emptyView;
    this.progress = progress;
    this.recycler = recycler;
    this.secondaryRefresh = secondaryRefresh;
    this.toggle = toggle;
  }

}
