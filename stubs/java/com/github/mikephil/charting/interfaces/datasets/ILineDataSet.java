package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Stand-in for MPAndroidChart's line data set type (com.github.mikephil.charting): what a line
 * chart reads to draw one line.
 */
public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** Colour of the segment that starts at point index. */
    int getColor(int index);

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    float getValueTextSize();

    int getValueTextColor();

    IValueFormatter getValueFormatter();

    LineDataSet.Mode getMode();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
