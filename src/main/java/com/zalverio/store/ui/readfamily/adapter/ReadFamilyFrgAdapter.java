/*
 * Pager adapter that serves the given ReadFragment list and takes each tab title from a parallel
 * list at the same index.
 */
package com.zalverio.store.ui.readfamily.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.readfamily.ReadFragment;

import java.util.List;

public class ReadFamilyFrgAdapter extends SimpleFragmentPagerAdapter<ReadFragment>{
	
	private List<String> mTitles;

	public ReadFamilyFrgAdapter(FragmentManager fm,List<ReadFragment> fragments,List<String> titles) {
		super(fm, fragments);
		mTitles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are matched to fragments by position, so mTitles must have at least as many
		// entries as there are pages.
		return mTitles.get(position);
	}

}
