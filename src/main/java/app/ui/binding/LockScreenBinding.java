package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.daimajia.swipe.SwipeLayout;
import com.cylerix.translate.view.LockTimeView;

/**
 * Holds the lock screen views. Every field is final and set once from the constructor, with no
 * checks.
 */
public final class LockScreenBinding {
  public final SwipeLayout swipeTop;

  public final RelativeLayout header;

  public final ImageView image;

  public final SwipeLayout swipeBottom;

  public final LockTimeView timeView;

  public final ViewPager pager;

  public LockScreenBinding(SwipeLayout swipeTop, RelativeLayout header, RelativeLayout root,
      ImageView image, SwipeLayout swipeBottom, LockTimeView timeView, ViewPager pager) {
    this.swipeTop = swipeTop;
    this.header = header;
    this.image = image;
    this.swipeBottom = swipeBottom;
    this.timeView = timeView;
    this.pager = pager;
  }

}
