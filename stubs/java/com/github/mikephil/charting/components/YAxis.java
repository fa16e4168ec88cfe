package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's vertical axis (com.github.mikephil.charting).
 */
public class YAxis extends AxisBase {
    protected boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }
}
