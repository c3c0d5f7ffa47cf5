/*
 * A TextClock subclass that adds no behaviour of its own.
 */
package com.cylerix.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * Clock on the lock-screen word card, inflated from lock_screen. TextClock keeps the shown time
 * current by itself; the formats come from the layout.
 */
public class LockTimeView extends TextClock {

  /**
   * Layout inflation calls this two-argument constructor.
   */
  public LockTimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
