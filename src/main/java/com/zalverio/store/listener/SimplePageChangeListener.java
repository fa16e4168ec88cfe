/*
 * No-op page change listener; a subclass can override only onPageSelected and leave the other two
 * empty.
 */
package com.zalverio.store.listener;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener 的空实现，按需覆写其中的方法
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Called many times during a single swipe, so any override here should stay cheap.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
