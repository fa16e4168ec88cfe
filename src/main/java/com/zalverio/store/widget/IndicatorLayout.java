/*
 * A horizontal, centered row of dot views in which one dot is marked as current. create builds the
 * dots and resets the current index to 0, setCurrent moves the mark within range, and setColors
 * changes both colors. Each of these ends by calling refresh, which gives every dot a new oval
 * background in the selected or normal color. Dot size (6dp) and margin (4dp) are fixed in the
 * constructor.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 页面指示器：一排小圆点，当前页的圆点高亮。create(n) 生成 n 个点，setCurrent(i) 切换高亮。
 */
public class IndicatorLayout extends LinearLayout {

    private int mDotSize;
    private int mDotMargin;
    private int mSelectedColor = Color.parseColor("#FF6A3C");
    private int mNormalColor = Color.parseColor("#D8D8D8");
    /**
     * Index of the highlighted dot; it points at a real child only after create has been called
     * with a count above 0.
     */
    private int mCurrent = 0;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Rounds dp to pixels, e.g. at density 2 the size is 12.5 cast to 12 and the margin is 8.5
        // cast to 8.
        mDotSize = (int) (6 * density + 0.5f);
        mDotMargin = (int) (4 * density + 0.5f);
    }

    /**
     * 生成 count 个圆点，第一个为当前页
     */
    public void create(int count) {
        // Removes the old dots first, so calling create again replaces them instead of adding
        // more.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(mDotSize, mDotSize);
            // The margin is on both sides, so neighboring dots are two margins apart.
            params.leftMargin = mDotMargin;
            params.rightMargin = mDotMargin;
            addView(dot, params);
        }
        // A count of 0 leaves no dots, and refresh then draws nothing.
        mCurrent = 0;
        refresh();
    }

    /**
     * 高亮第 position 个圆点；超出范围时不变
     */
    public void setCurrent(int position) {
        // Before create, the child count is 0, so every position is ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        mCurrent = position;
        refresh();
    }

    public void setColors(int selectedColor, int normalColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, so a later color change on one dot does not affect
            // another.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == mCurrent ? mSelectedColor : mNormalColor);
            getChildAt(i).setBackgroundDrawable(drawable);
        }
    }
}
