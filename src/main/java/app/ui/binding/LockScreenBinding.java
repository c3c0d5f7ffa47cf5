/*
 * Inflates the lock_screen layout without a parent and gathers its header, image, time view, pager
 * and both swipe layouts into one binding. Every lookup must succeed before the binding is built.
 * The first missing view ends the search, and its resource name goes into a NullPointerException.
 * getRoot returns the inflated root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.daimajia.swipe.SwipeLayout;
import com.cylerix.translate.R;
import com.cylerix.translate.view.LockTimeView;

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

  public SwipeLayout getRoot() {
    return swipeTop;
  }

  /**
   * The root of lock_screen is the swipeBottom SwipeLayout itself, so swipeTop and swipeBottom
   * are the same view.
   */
  public static LockScreenBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root, so
    // whoever adds this view must supply its layout parameters.
    View rootView = inflater.inflate(R.layout.lock_screen, null, false);
    int id;
    // A failed lookup breaks out with id still naming the missing view.
    missingId: {
      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.swipeBottom;
      SwipeLayout swipeBottom = rootView.findViewById(id);
      if (swipeBottom == null) {
        break missingId;
      }

      id = R.id.timeView;
      LockTimeView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The inflated root must be a SwipeLayout for this cast to succeed.
      return new LockScreenBinding((SwipeLayout) rootView, header, root, image, swipeBottom,
          timeView, pager);
    }
    // getResourceName gives the readable name of the id that failed, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
