/*
 * Fragment pager adapter for order categories that adds page titles from a list kept parallel to
 * the fragment list.
 */
package com.zalverio.store.ui.order.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.order.OrderCategoryFragment;

import java.util.List;

public class OderMainAdapter extends SimpleFragmentPagerAdapter<OrderCategoryFragment> {

    private List<String> mTitles;

    public OderMainAdapter(FragmentManager fm, List<OrderCategoryFragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by page index, so the list needs at least as many entries as there
        // are fragments.
        return mTitles.get(position);
    }
}
