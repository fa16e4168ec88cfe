/*
 * Keeps one line's entries and drawing settings and serves them through ILineDataSet; line width,
 * circle radius and value text size are stored as given, while the library converts them to
 * pixels.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting): the points of one line
 * and how it is drawn.
 */
public class LineDataSet implements ILineDataSet {

    /**
     * Only two modes here; the library also has CUBIC_BEZIER and STEPPED.
     */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private final List<Entry> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private boolean mDrawCircleHole = true;
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private boolean mDrawFilled;
    private boolean mHighlightEnabled = true;
    private float mFormLineWidth;
    private float mFormSize;
    private DashPathEffect mFormLineDashEffect;
    private float mHighlightDashLength;
    private IValueFormatter mValueFormatter;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<Entry>() : entries;
        mLabel = label;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        // Only the dash length is kept and spaceLength and phase are ignored, unlike the library,
        // which builds a dash effect from all three.
        mHighlightDashLength = lineLength;
    }

    public void setColor(int color) {
        mColors = new int[]{color};
    }

    /** Colours of the segments in turn (repeating when there are fewer colours than segments). */
    public void setColors(int... colors) {
        mColors = colors == null || colors.length == 0 ? new int[]{Color.BLACK} : colors;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /** Radius in dp. */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    /** Size in sp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        mFormLineDashEffect = effect;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        // Null when none was set, unlike the library, which then gives its default formatter.
        return mValueFormatter;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    @Override
    public float getXMin() {
        return bound(false, false);
    }

    @Override
    public float getXMax() {
        return bound(false, true);
    }

    @Override
    public float getYMin() {
        return bound(true, false);
    }

    @Override
    public float getYMax() {
        return bound(true, true);
    }

    /** The least (or, with max, the greatest) x (or, with y, y) of the entries. */
    private float bound(boolean y, boolean max) {
        float bound = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (Entry e : mEntries) {
            float value = y ? e.getY() : e.getX();
            bound = max ? Math.max(bound, value) : Math.min(bound, value);
        }
        return bound;
    }
}
