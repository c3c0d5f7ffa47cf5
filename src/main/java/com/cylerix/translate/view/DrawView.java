/*
 * Keeps a single rectangle and draws it filled, then framed. setRect normalises the corners and
 * requests a redraw, and onDraw paints the rectangle only when it has area.
 */
package com.cylerix.translate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cylerix.translate.R;

/**
 * Draws the screen-translate selection rectangle. The corners may come in any order (the arrow can
 * be dragged up or left of its start); an empty rectangle draws nothing.
 */
public class DrawView extends View {
    private final Rect rect = new Rect();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // Gives a 3 dp stroke; at density 2 that is 6 px.
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(getResources().getColor(R.color.selection_frame));
        fillPaint.setColor(getResources().getColor(R.color.selection_fill));
    }

    public void setRect(int left, int top, int right, int bottom) {
        // Corners given as (100, 80, 20, 10) are stored as (20, 10, 100, 80).
        rect.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!rect.isEmpty()) {
            // The fill is drawn first so the frame stays on top of it.
            canvas.drawRect(rect, fillPaint);
            canvas.drawRect(rect, framePaint);
        }
    }
}
