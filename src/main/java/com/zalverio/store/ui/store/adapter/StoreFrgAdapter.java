/*
 * Pager adapter over store fragments that also supplies each tab title. Titles come from a
 * separate list indexed by page position, so that list must be at least as long as the fragment
 * list.
 */
package com.zalverio.store.ui.store.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.store.StoreFragment;

import java.util.List;

public class StoreFrgAdapter extends SimpleFragmentPagerAdapter<StoreFragment>{

    private List<String> mTitles;
    public StoreFrgAdapter(FragmentManager fm, List<StoreFragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles=titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
