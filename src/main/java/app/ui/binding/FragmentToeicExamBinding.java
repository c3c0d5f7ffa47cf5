/*
 * Inflates fragment_toeic_exam and binds 25 child views through one id table instead of a labeled
 * block per view. Each id is looked up in array order, the first one not found throws a
 * NullPointerException naming it, and the found views go to the constructor by position. The
 * constructor is private, so inflate() is the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylerix.translate.R;

/**
 * Views of fragment_toeic_exam: the listening and reading results, and one row per part (detailN
 * holds titleN and questionN). inflate() requires every view.
 */
public final class FragmentToeicExamBinding {
  public final ScrollView root;

  public final View detail1;

  public final View detail2;

  public final View detail3;

  public final View detail4;

  public final View detail5;

  public final View detail6;

  public final View detail7;

  public final TextView listeningCount;

  public final TextView listeningScore;

  public final TextView question1;

  public final TextView question2;

  public final TextView question3;

  public final TextView question4;

  public final TextView question5;

  public final TextView question6;

  public final TextView question7;

  public final TextView readingCount;

  public final TextView readingScore;

  public final TextView title1;

  public final TextView title2;

  public final TextView title3;

  public final TextView title4;

  public final TextView title5;

  public final TextView title6;

  public final TextView title7;

  /**
   * Parameter order must mirror the ids array in inflate(), because the views are passed by index,
   * not by name.
   */
  private FragmentToeicExamBinding(ScrollView root, View detail1, View detail2, View detail3,
      View detail4, View detail5, View detail6, View detail7, TextView listeningCount,
      TextView listeningScore, TextView question1, TextView question2, TextView question3,
      TextView question4, TextView question5, TextView question6, TextView question7,
      TextView readingCount, TextView readingScore, TextView title1, TextView title2,
      TextView title3, TextView title4, TextView title5, TextView title6, TextView title7) {
    this.root = root;
    this.detail1 = detail1;
    this.detail2 = detail2;
    this.detail3 = detail3;
    this.detail4 = detail4;
    this.detail5 = detail5;
    this.detail6 = detail6;
    this.detail7 = detail7;
    this.listeningCount = listeningCount;
    this.listeningScore = listeningScore;
    this.question1 = question1;
    this.question2 = question2;
    this.question3 = question3;
    this.question4 = question4;
    this.question5 = question5;
    this.question6 = question6;
    this.question7 = question7;
    this.readingCount = readingCount;
    this.readingScore = readingScore;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.title7 = title7;
  }

  public static FragmentToeicExamBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, and addView below runs when attachToParent is true, so the root takes
    // the parent's layout params either way. parent must be non-null when attachToParent is true.
    View rootView = inflater.inflate(R.layout.fragment_toeic_exam, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // A view's position in this array fixes which constructor argument it becomes. Inserting or
    // reordering an id means shifting every index in the constructor call below; for example,
    // views[7] is listeningCount and views[24] is title7.
    int[] ids = {
        R.id.detail1, R.id.detail2, R.id.detail3, R.id.detail4, R.id.detail5, R.id.detail6,
        R.id.detail7, R.id.listeningCount, R.id.listeningScore, R.id.question1, R.id.question2,
        R.id.question3, R.id.question4, R.id.question5, R.id.question6, R.id.question7,
        R.id.readingCount, R.id.readingScore, R.id.title1, R.id.title2, R.id.title3, R.id.title4,
        R.id.title5, R.id.title6, R.id.title7};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      // The loop throws at the first null, so when it completes every slot is non-null.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The seven detail views keep the View type, while indices 7 to 24 are cast to TextView. A
    // different view class under one of those ids throws ClassCastException here, after every
    // lookup has succeeded.
    return new FragmentToeicExamBinding((ScrollView) rootView, views[0], views[1], views[2], views[3],
        views[4], views[5], views[6], (TextView) views[7],
        (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11],
        (TextView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15],
        (TextView) views[16], (TextView) views[17], (TextView) views[18], (TextView) views[19],
        (TextView) views[20], (TextView) views[21], (TextView) views[22], (TextView) views[23],
        (TextView) views[24]);
  }
}
