/*
 * Formats chart point labels for the statistics chart by adding a stored offset to each plotted
 * value and then picking the text form from the type of the current StatisticalData. Sales, income
 * and promote types get two-decimal text, order, visitors and read-family types get integer text,
 * and any other type shows "0".
 */
package com.zalverio.store.ui.statistical.helper;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalverio.store.ui.statistical.bean.StatisticalData;

import java.text.DecimalFormat;

/**
 * 数据显示为整数或者两位小数点
 */
public class MyIValueFormatter implements IValueFormatter {

    /**
     * When null, the raw float is shown as text and the offset is not applied.
     */
    StatisticalData currentStatisticalData;
    /**
     * Applied only when a data item is set; the label shows the plotted value plus this amount.
     */
    public float interval = 0f;
    public MyIValueFormatter(StatisticalData currentStatisticalData, float interval) {
        this.currentStatisticalData = currentStatisticalData;
        this.interval = interval;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        String showValue;
        if(currentStatisticalData == null){
            showValue = value+"";
        }else {
            // Example: a plotted 2.5 with interval 100 is formatted as 102.5.
            value = value + interval;
            if (currentStatisticalData.type.equals(StatisticalData.SALES)) {
                showValue = formattedValueDouble(value);
            }else if(currentStatisticalData.type.equals(StatisticalData.INCOME)){
                showValue = formattedValueDouble(value);
            }else if(currentStatisticalData.type.equals(StatisticalData.ORDER)){
                showValue = formattedValueInteger(value);
            }else if(currentStatisticalData.type.equals(StatisticalData.PROMOTE)){
                showValue = formattedValueDouble(value);
            }else if(currentStatisticalData.type.equals(StatisticalData.VISITORS)){
                showValue = formattedValueInteger(value);
            }else if(currentStatisticalData.type.equals(StatisticalData.READ_FAMILY)){
                showValue = formattedValueInteger(value);
            }else{
                showValue = "0";
            }
        }
        return showValue;
    }

    /**
     * Whole numbers print without a fraction, so 12.0 gives "12"; others keep the float's own
     * text, so 12.5 gives "12.5".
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

    private String formattedValueDouble(float value) {
        String showValue;
        // The pattern always keeps at least one integer digit and exactly two decimals, with no
        // grouping, so 3 becomes "3.00" and 1234.5 becomes "1234.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String formattedValue = decimalFormat.format(value);
        showValue = "" + formattedValue;
        return showValue;
    }
}
