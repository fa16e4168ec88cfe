/*
 * Feeds a ViewPager from a caller-supplied fragment list. A null list shows zero pages, and
 * subclasses can use the protected list to add titles or swap pages.
 */
package com.zalverio.store.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以 Fragment 列表为页面的 ViewPager 适配器；页面标题由子类覆写 getPageTitle 提供
 */
public class SimpleFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    protected List<T> mFragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for positions the pager has no fragment for yet. FragmentPagerAdapter keeps
        // earlier fragments by position, so later changes to the list do not replace pages already
        // created.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
