/*
 * A horizontal progress bar that draws its progress as a whole-number percentage centered over the
 * bar. setProgress updates the text and invalidates. onDraw lets the base class draw the bar, then
 * measures the text to center it.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，在进度条中间画出百分比文字（如下载进度 "45%"）。
 */
public class MyProgressBar extends ProgressBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private String mText = "0%";

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // If max is 0 or less, 100 is used instead, so the division below never divides by zero.
        int max = getMax() > 0 ? getMax() : 100;
        // Integer division truncates, e.g. progress 45 of max 200 gives "22%".
        mText = (getProgress() * 100 / max) + "%";
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        // Text bounds are measured from the baseline origin, so subtracting their center puts the
        // visible text center at the view center. Example: height 40 and bounds from -12 to 0
        // (centerY -6) give y = 26.
        float x = getWidth() / 2f - mTextBounds.centerX();
        float y = getHeight() / 2f - mTextBounds.centerY();
        canvas.drawText(mText, x, y, mTextPaint);
    }
}
