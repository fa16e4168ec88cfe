/*
 * Pairs a fragment list with a title array by index for a ViewPager with tabs; the fragment list
 * alone decides the page count.
 */
package com.zalverio.store.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 带标题的 FragmentStatePagerAdapter：离开屏幕的页面只保存状态，不常驻内存。
 * 标题按页面位置取，数组长度要不少于页面数。
 */
public class SimpleTitleFragmentStateAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private final List<T> mFragments;
    private final String[] mTitles;

    public SimpleTitleFragmentStateAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so no position is ever requested from getItem.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds or null check. A titles array shorter than the fragment list throws
        // ArrayIndexOutOfBoundsException for the extra pages, and a null array throws
        // NullPointerException.
        return mTitles[position];
    }
}
