package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * titleView, bodyView and footerView are all TextView. Their constructor order must be matched by
 * hand, because nothing checks it.
 */
public final class DetailScreenBinding {
  public final ScrollView scroll;

  public final FrameLayout frame;

  public final TextView titleView;

  public final TextView bodyView;

  public final Button actionButton;

  public final TextView footerView;

  public DetailScreenBinding(ScrollView scroll, FrameLayout frame, TextView titleView,
      TextView bodyView, Button actionButton, TextView footerView) {
    this.scroll = scroll;
    this.frame = frame;
    this.titleView = titleView;
    this.bodyView = bodyView;
    this.actionButton = actionButton;
    this.footerView = footerView;
  }

}
