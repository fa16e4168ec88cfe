/*
 * Maps a chart axis position to a text label by scaling the value's share of the axis range onto
 * the label list.
 */
package com.zalverio.store.ui.statistical.helper;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class MyAxisValueFormatter implements IAxisValueFormatter {
    private ArrayList<String> xDataList = new ArrayList<>();

    public MyAxisValueFormatter(ArrayList<String> xDataList) {
        this.xDataList = xDataList;
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Example: value 5 on a range of 10 with 4 labels gives 0.5 * 4 = index 2; a value equal
        // to the range gives 4, which is clamped to the last index 3.
        float v = value / axis.mAxisRange;
        int x = (int) (xDataList.size() * v);
        if (x >= xDataList.size()) {
            x = xDataList.size() - 1;
        }
        return xDataList.get(x);
    }
}
