/*
 * Draws line data on a plain View, not on MPAndroidChart's ViewGroup-based chart. The legend, the
 * y axes' labels, axis lines and grid lines are never drawn, and a tap highlights nothing, unlike
 * the library. Scrolling comes only from a straight horizontal drag.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting). It keeps the data it is
 * given and draws it simply: each data set as a line (straight or smoothed) with its point
 * circles and value labels, and the x axis labels from the axis formatter. At most
 * visibleXRangeMaximum x units show at once; with dragging enabled a horizontal drag scrolls
 * through the rest. animateY grows the lines from the bottom.
 */
public class LineChart extends View {

    private LineData mData;
    private final Description mDescription = new Description();
    /**
     * Returned for setup but never drawn, unlike MPAndroidChart, which draws the legend beside the
     * plot.
     */
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    /**
     * Only its custom minimum and maximum are read, to fix the y scale. Neither y axis gets
     * labels, an axis line or grid lines here, unlike MPAndroidChart, which draws both axes by
     * default.
     */
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";

    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private float mVisibleXRangeMaximum = -1;
    private float mVisibleXRangeMinimum = -1;

    /** Start of the shown x range, as an offset from the data's smallest x. */
    private float mXOffset;
    /** 0..1: how far the lines have grown in the animateY animation. */
    private float mPhaseY = 1f;
    private float mLastTouchX;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ------------------------------------------------------------------ data and parts

    public void setData(LineData data) {
        mData = data;
        mXOffset = 0;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Kept as given; this chart does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Kept as given; this chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Largest x span shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMaximum = range;
        invalidate();
    }

    /** Smallest x span shown at once (when the data spans that much). */
    public void setVisibleXRangeMinimum(float range) {
        mVisibleXRangeMinimum = range;
        invalidate();
    }

    /** Grows the lines from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    // ------------------------------------------------------------------ geometry

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    private float dataXMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min;
    }

    private float dataXMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max;
    }

    /** Width of the shown x range. */
    private float visibleRange(float dataRange) {
        float range = dataRange;
        if (mVisibleXRangeMaximum > 0 && range > mVisibleXRangeMaximum) {
            range = mVisibleXRangeMaximum;
        }
        if (mVisibleXRangeMinimum > 0 && range < mVisibleXRangeMinimum && dataRange >= mVisibleXRangeMinimum) {
            range = mVisibleXRangeMinimum;
        }
        return range <= 0 ? 1f : range;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(sp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }

        float xMin = dataXMin();
        float xMax = dataXMax();
        float dataRange = xMax - xMin;
        float range = visibleRange(dataRange);
        mXOffset = Math.max(0, Math.min(mXOffset, Math.max(0, dataRange - range)));
        float viewStart = xMin + mXOffset;

        if (!mXAxis.isAxisMinCustom()) {
            mXAxis.mAxisMinimum = xMin;
        }
        if (!mXAxis.isAxisMaxCustom()) {
            mXAxis.mAxisMaximum = xMax;
        }
        mXAxis.mAxisRange = Math.abs(mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);

        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
            }
        }
        if (mAxisLeft.isAxisMinCustom()) {
            yMin = mAxisLeft.mAxisMinimum;
        }
        if (mAxisLeft.isAxisMaxCustom()) {
            yMax = mAxisLeft.mAxisMaximum;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        mTextPaint.setTextSize(sp(mXAxis.getTextSize()));
        float labelHeight = mXAxis.isEnabled() ? mTextPaint.getFontSpacing() + dp(6) : 0;
        boolean labelsAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        float top = getPaddingTop() + dp(20) + (labelsAtBottom ? 0 : labelHeight);
        float bottom = getHeight() - getPaddingBottom() - dp(8) - (labelsAtBottom ? labelHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        mViewPortHandler.setContentRect(left, top, right, bottom);

        if (mDrawGridBackground) {
            mGridPaint.setStyle(Paint.Style.FILL);
            mGridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mGridPaint);
        }

        float scaleX = (right - left) / range;
        float scaleY = (bottom - top) / (yMax - yMin);

        // x axis labels, one per point of the first line that is in view
        if (mXAxis.isEnabled() && mData.getDataSetCount() > 0) {
            ILineDataSet first = mData.getDataSets().get(0);
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = labelsAtBottom ? bottom + dp(4) - mTextPaint.ascent() : top - dp(4) - mTextPaint.descent();
            float lastLabelX = -Float.MAX_VALUE;
            // The label count is ignored here: a label goes at an entry's own x, skipping entries
            // closer than the granularity. MPAndroidChart instead spaces its labels from the label
            // count and granularity, whatever the entries' x values.
            for (int i = 0; i < first.getEntryCount(); i++) {
                float x = first.getEntryForIndex(i).getX();
                if (x < viewStart - 0.001f || x > viewStart + range + 0.001f) {
                    continue;
                }
                if (x - lastLabelX < mXAxis.getGranularity() - 0.001f) {
                    continue;
                }
                lastLabelX = x;
                canvas.drawText(mXAxis.getFormattedLabel(x), left + (x - viewStart) * scaleX, labelY, mTextPaint);
            }
        }

        canvas.save();
        canvas.clipRect(left - dp(8), getPaddingTop(), right + dp(8), bottom + dp(8));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            drawDataSet(canvas, mData.getDataSets().get(s), s, viewStart, left, bottom, yMin, scaleX, scaleY);
        }
        canvas.restore();

        if (mDescription.isEnabled() && mDescription.getText() != null && mDescription.getText().length() > 0) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(sp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), right, bottom - dp(4), mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, float viewStart, float left,
                             float bottom, float yMin, float scaleX, float scaleY) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = left + (e.getX() - viewStart) * scaleX;
            ys[i] = bottom - (e.getY() - yMin) * mPhaseY * scaleY;
        }

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        for (int i = 1; i < count; i++) {
            mPath.reset();
            mPath.moveTo(xs[i - 1], ys[i - 1]);
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (xs[i - 1] + xs[i]) / 2f;
                mPath.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                mPath.lineTo(xs[i], ys[i]);
            }
            mLinePaint.setColor(set.getColor(i - 1));
            canvas.drawPath(mPath, mLinePaint);
        }

        float radius = dp(set.getCircleRadius());
        mLinePaint.setStyle(Paint.Style.FILL);
        IValueFormatter formatter = set.getValueFormatter();
        mTextPaint.setTextSize(sp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // A circle and a value label are drawn for every entry. MPAndroidChart leaves out values
        // when a set's value drawing is turned off, or when more entries are visible than its
        // maximum visible count.
        for (int i = 0; i < count; i++) {
            mLinePaint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], radius, mLinePaint);
            if (set.isDrawCircleHoleEnabled()) {
                mLinePaint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2f, mLinePaint);
            }
            Entry e = set.getEntryForIndex(i);
            String label;
            if (formatter != null) {
                label = formatter.getFormattedValue(e.getY(), e, index, mViewPortHandler);
            } else {
                label = e.getY() == (int) e.getY() ? String.valueOf((int) e.getY()) : String.valueOf(e.getY());
            }
            if (label != null) {
                canvas.drawText(label, xs[i], ys[i] - radius - dp(4), mTextPaint);
            }
        }
    }

    // ------------------------------------------------------------------ dragging

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mDragEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            // The range moves only while the finger moves and stops on release. MPAndroidChart's
            // default drag deceleration keeps scrolling after a fling.
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                float contentWidth = mViewPortHandler.getContentRect().width();
                if (contentWidth > 0) {
                    float range = visibleRange(dataXMax() - dataXMin());
                    mXOffset -= dx / contentWidth * range;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }
}
