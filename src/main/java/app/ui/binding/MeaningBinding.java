/*
 * Inflates activity_meaning and keeps typed references to its views: a content area with a
 * WebView, and an image overlay with a pager and previous, next and close controls. inflate looks
 * up the seven required views in order and stops at the first absent one with a
 * NullPointerException naming its resource. Otherwise it casts the root to FrameLayout and builds
 * the binding, whose constructor stores each view and then fills four alias fields from the same
 * arguments.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.cylerix.translate.R;

/**
 * Views of activity_meaning. The handlers reach some views under a second name; those fields
 * hold the same view.
 */
public final class MeaningBinding {
  public final FrameLayout root;

  public final LinearLayout contentLayout;

  public final WebView webView;

  public final FrameLayout imageLayout;

  public final ViewPager viewPager;

  public final ImageView previous;

  public final ImageView next;

  public final ImageView closeButton;

  /** Same view as {@link #imageLayout}. */
  public final FrameLayout meaningLayout;

  /** Same view as {@link #viewPager}. */
  public final ViewPager imagePager;

  /** Same view as {@link #next}. */
  public final ImageView nextButton;

  /** Same view as {@link #previous}. */
  public final ImageView previousButton;

  public MeaningBinding(FrameLayout root, LinearLayout contentLayout, WebView webView, FrameLayout imageLayout, ViewPager viewPager, ImageView previous, ImageView next, ImageView closeButton) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.imageLayout = imageLayout;
    this.viewPager = viewPager;
    this.previous = previous;
    this.next = next;
    this.closeButton = closeButton;
    // Each alias gets the same object as its partner. Visibility changes through either name act
    // on one view, and a click listener set through one name replaces one set through the other.
    this.meaningLayout = imageLayout;
    this.imagePager = viewPager;
    this.nextButton = next;
    this.previousButton = previous;
  }

  /**
   * Returns the root produced by inflate, which has no parent until the caller attaches it.
   */
  public FrameLayout getRoot() {
    return root;
  }

  public static MeaningBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_meaning, null, false);
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.webView;
      WebView webView = root.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.imageLayout;
      FrameLayout imageLayout = root.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager viewPager = root.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.previous;
      ImageView previous = root.findViewById(id);
      if (previous == null) {
        break missingId;
      }
      id = R.id.next;
      ImageView next = root.findViewById(id);
      if (next == null) {
        break missingId;
      }
      id = R.id.closeButton;
      ImageView closeButton = root.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      // The layout's top element must be a FrameLayout, or this cast throws ClassCastException.
      return new MeaningBinding((FrameLayout) root, contentLayout, webView, imageLayout, viewPager, previous, next, closeButton);
    }
    // If the id is not in the resources, getResourceName throws Resources.NotFoundException
    // instead of this message being built.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
