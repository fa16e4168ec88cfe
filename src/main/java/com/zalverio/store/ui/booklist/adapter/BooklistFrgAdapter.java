/*
 * Pages BookListFragment instances through SimpleFragmentPagerAdapter, taking each tab title from
 * mTitles by the same position.
 */
package com.zalverio.store.ui.booklist.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.booklist.BookListFragment;

import java.util.List;

public class BooklistFrgAdapter extends SimpleFragmentPagerAdapter<BookListFragment> {

    private List<String> mTitles;

    public BooklistFrgAdapter(FragmentManager fm, List<BookListFragment> fragments, List<String> mTitles) {
        super(fm,fragments);
        this.mTitles = mTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs an entry for every page position, or get throws IndexOutOfBoundsException.
        return mTitles.get(position);
    }

}
