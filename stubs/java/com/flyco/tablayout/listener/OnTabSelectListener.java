package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab tap callback (com.flyco.tablayout): onTabSelect for a tap on
 * another tab, onTabReselect for a tap on the current one. Page swipes do not call it.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
