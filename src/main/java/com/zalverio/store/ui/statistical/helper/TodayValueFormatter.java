/*
 * Formats chart point labels for the today-statistics chart by adding a fixed offset to each value
 * and choosing the text form from a type string. Only "visitors" gets integer text; "income",
 * "sales", "total/sales" and any other type, null included, get two-decimal text.
 */
package com.zalverio.store.ui.statistical.helper;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class TodayValueFormatter implements IValueFormatter {

    private final String type;
    public float interval = 0f;

    public TodayValueFormatter(float interval, String type) {
        this.interval = interval;
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The literal is the receiver of equals, so a null type falls through to the final
        // two-decimal return.
        if ("income".equals(type)) {
            return formattedValueDouble(value + interval);
        }
        if ("sales".equals(type)) {
            return formattedValueDouble(value + interval);
        }
        if ("visitors".equals(type)) {
            return formattedValueInteger(value + interval);
        }
        if ("total/sales".equals(type)) {
            return formattedValueDouble(value + interval);
        }
        return formattedValueDouble(value + interval);
    }

    /**
     * Example: 7.0 gives "7" and 7.5 gives "7.5"; an exact zero returns "0" directly.
     */
    private String formattedValueInteger(float value) {
        String showValue;
        if (value == (float) 0) {
            showValue = "0";
        } else {
            if (value - (int) value == (float) 0) {
                showValue = "" + (int) value;
            } else {
                showValue = "" + value;
            }
        }
        return showValue;
    }

    /**
     * Uses "##0.00", so 0 becomes "0.00" and 5 becomes "5.00".
     */
    private String formattedValueDouble(float value) {
        String showValue;
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String formattedValue = decimalFormat.format(value);
        showValue = "" + formattedValue;
        return showValue;
    }
}
