/*
 * Vertical linear layout manager whose vertical scrolling can be switched off and on at runtime
 * through a flag checked on every scroll query.
 */
package com.zalverio.store.ui.study.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直列表的 LayoutManager，可用 setScrollEnabled(false) 禁止滚动（如录音进行中）。
 */
public class MyLayoutManager extends LinearLayoutManager {

    /**
     * Starts as true, so the list scrolls until setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public MyLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
