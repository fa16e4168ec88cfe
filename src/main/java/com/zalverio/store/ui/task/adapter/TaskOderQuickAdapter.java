/*
 * Fragment pager adapter that leaves fragment handling to SimpleFragmentPagerAdapter and only adds
 * tab titles from a list parallel to the fragments.
 */
package com.zalverio.store.ui.task.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.task.frag.TaskQuickOrderCategoryFragment;

import java.util.List;

public class TaskOderQuickAdapter extends SimpleFragmentPagerAdapter<TaskQuickOrderCategoryFragment> {

    private List<String> mTitles;

    public TaskOderQuickAdapter(FragmentManager fm, List<TaskQuickOrderCategoryFragment> fragmentList, List<String> titles) {
        super(fm, fragmentList);
        this.mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list is indexed by page position, so it needs at least as many entries as
        // there are fragments.
        return mTitles.get(position);
    }

}
