/*
 * Pages student category fragments and labels each tab from a parallel list of titles.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.readfamlily_client.frag.CollegeStudentCategoryFragment;

import java.util.List;

public class CollegeStudentMainAdapter extends SimpleFragmentPagerAdapter<CollegeStudentCategoryFragment> {

    private List<String> mTitles;

    public CollegeStudentMainAdapter(FragmentManager fm, List<CollegeStudentCategoryFragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the fragment's index, so the title list must be at least as long
        // as the fragment list, or this throws IndexOutOfBoundsException.
        return mTitles.get(position);
    }
}
