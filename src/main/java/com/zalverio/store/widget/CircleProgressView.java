/*
 * Draws a ring: a full background circle, with an arc on top that starts at 12 o'clock and runs
 * clockwise over mPercent of a full turn. setPercent clamps the value and invalidates so onDraw
 * repaints with it. onDraw fits the largest square inside the padding and centers it. It then
 * insets the oval by half the stroke so the stroke stays inside the view.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上从12点钟方向顺时针画出 percent(0 到 1) 的进度弧。
 */
public class CircleProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mPercent = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width in pixels is 2.5dp times density, e.g. 7.5px at density 3. Both paints use
        // it, so the arc lies exactly over the background ring.
        float strokeWidth = 2.5f * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(strokeWidth);
        mBackPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // A round cap rounds the two ends of the progress arc; the background ring is a closed
        // circle and needs no cap.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF6A3C"));
    }

    /**
     * 设置进度，0 到 1
     */
    public void setPercent(float percent) {
        // Clamps the input, e.g. 1.3 becomes 1 and -0.2 becomes 0, so the sweep stays within
        // 0..360 degrees.
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mProgressPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // If the square is no wider than the stroke, the inset oval would have zero or negative
        // size, so nothing is drawn.
        if (size <= stroke) {
            return;
        }
        // Centers the square in the padded area, then insets it by half the stroke, because a
        // stroke is drawn centered on its path. Example: width 100, height 80, no padding, stroke
        // 6 gives size 80, left = 10 + 3 = 13, and an oval from 13 to 87.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mBackPaint);
        if (mPercent > 0) {
            // -90 degrees is 12 o'clock and the sweep is 360 * percent, so 0.25 draws 90 degrees,
            // ending at 3 o'clock.
            canvas.drawArc(mOval, -90, 360f * mPercent, false, mProgressPaint);
        }
    }
}
