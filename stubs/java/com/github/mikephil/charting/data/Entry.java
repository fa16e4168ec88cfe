package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's data point (com.github.mikephil.charting): an x and a y value.
 */
public class Entry {
    private float mX;
    private float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public String toString() {
        return "Entry, x: " + mX + " y: " + mY;
    }
}
