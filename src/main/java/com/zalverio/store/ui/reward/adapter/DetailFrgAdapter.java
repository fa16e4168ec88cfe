/*
 * Fragment pager adapter that adds tab titles: page i shows titles.get(i), so titles needs at
 * least as many entries as fragments.
 */
package com.zalverio.store.ui.reward.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;

import java.util.List;

public class DetailFrgAdapter extends SimpleFragmentPagerAdapter<Fragment> {
    private List<String> mTitles;

    public DetailFrgAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        // The list is kept by reference.
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

}
