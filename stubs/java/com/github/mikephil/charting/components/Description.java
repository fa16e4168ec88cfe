package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting), a caption in
 * the chart's corner; drawn only while enabled and not empty.
 */
public class Description extends ComponentBase {
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
