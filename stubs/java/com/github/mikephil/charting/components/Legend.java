package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's legend (com.github.mikephil.charting): the shape shown beside
 * each data set's label.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        /** No shape. */
        EMPTY,
        /** A short line in the data set's colour. */
        LINE
    }

    private LegendForm mForm = LegendForm.LINE;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
