/*
 * Inflates fragment_start_exam under the given parent and binds five child views, throwing a
 * NullPointerException that names the first id not found. The root is cast to ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylerix.translate.R;

/**
 * Views of fragment_start_exam. listeningTime, readingTime and totalTime are all TextView. Their
 * constructor order must be matched by hand, because nothing checks it.
 */
public final class FragmentStartExamBinding {
  public final ScrollView root;

  public final FrameLayout adLayout;

  public final TextView listeningTime;

  public final TextView readingTime;

  public final Button startButton;

  public final TextView totalTime;

  public FragmentStartExamBinding(ScrollView root, FrameLayout adLayout, TextView listeningTime,
      TextView readingTime, Button startButton, TextView totalTime) {
    this.root = root;
    this.adLayout = adLayout;
    this.listeningTime = listeningTime;
    this.readingTime = readingTime;
    this.startButton = startButton;
    this.totalTime = totalTime;
  }

  public static FragmentStartExamBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attach false gives the root the parent's layout params without
    // adding it, and attaching is decided separately below. parent may be null only when
    // attachToParent is false, since addView is called on it otherwise.
    View rootView = inflater.inflate(R.layout.fragment_start_exam, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Lookups run in the order written, and the id left after a break names the missing view. For
    // example, a missing startButton means adLayout, listeningTime and readingTime were all found
    // first.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.listeningTime;
      TextView listeningTime = rootView.findViewById(id);
      if (listeningTime == null) {
        break missingId;
      }

      id = R.id.readingTime;
      TextView readingTime = rootView.findViewById(id);
      if (readingTime == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      return new FragmentStartExamBinding((ScrollView) rootView, adLayout, listeningTime,
          readingTime, startButton, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
