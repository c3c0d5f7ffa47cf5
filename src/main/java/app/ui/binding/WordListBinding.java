/*
 * Inflates the activity_word_file layout without a parent and resolves seven child views by id
 * into one binding, among them a frame, an empty-state view, a progress bar, the recycler, a
 * toggle switch and a label. The lookups stop at the first id not found and raise a
 * NullPointerException carrying its resource name. Otherwise the inflated root is cast to
 * SwipeRefreshLayout and becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylerix.translate.R;

public final class WordListBinding {
  public final SwipeRefreshLayout refreshLayout;

  public final FrameLayout frame;

  public final View emptyView;

  public final ProgressBar progress;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout secondaryRefresh;

  public final SwitchCompat toggle;

  public final TextView label;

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
    this.label = label;
  }

  public SwipeRefreshLayout getRoot() {
    return refreshLayout;
  }

  /**
   * The root of activity_word_file is the swipeRefresh layout itself, so it is passed as both
   * refreshLayout and secondaryRefresh.
   */
  public static WordListBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and the caller must supply
    // layout parameters when adding the view.
    View root = inflater.inflate(R.layout.activity_word_file, null, false);
    int id;
    // A failed lookup breaks out with id still naming the missing view.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = root.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // emptyView is taken as a plain View, so the layout may use any view type for it.
      View emptyView = root.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progress = root.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The resource id is recycleView, spelled differently from the field recycler.
      id = R.id.recycleView;
      RecyclerView recycler = root.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout secondaryRefresh = root.findViewById(id);
      if (secondaryRefresh == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = root.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = root.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
      return new WordListBinding((SwipeRefreshLayout) root, frame, emptyView, progress, recycler,
          secondaryRefresh, toggle, label);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
