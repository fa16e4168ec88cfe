/*
 * Gives a fragment pager, built on SimpleFragmentPagerAdapter, one title per page taken from a
 * fixed array; titles must follow the fragment order and be at least as many as the fragments, or
 * getPageTitle throws for the extra positions.
 */
package com.zalverio.store.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class SimpleTitleFragmentAdapter<T extends Fragment> extends SimpleFragmentPagerAdapter {
    private String[] mTitles;


    public SimpleTitleFragmentAdapter(FragmentManager fragmentManager, List<T>GAFragmentList,
                                      String[] titles) {
        super(fragmentManager, GAFragmentList);
        this.mTitles = titles;
    }

    public SimpleTitleFragmentAdapter(FragmentManager fragmentManager, List<T> GAFragmentList,
                                      ArrayList<String> titles) {
        super(fragmentManager, GAFragmentList);
        // Copies the list into an array, so later changes to the caller's list do not change the
        // titles.
        mTitles = new String[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            this.mTitles[i] = titles.get(i);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
