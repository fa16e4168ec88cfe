/*
 * Pager adapter over a fixed list of delivery fragments, with tab titles taken from a parallel
 * list passed to the constructor.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.readfamlily_client.frag.CollegeOrderDeliverFragment;

import java.util.List;

public class CollegeOderShipAdapter extends SimpleFragmentPagerAdapter<CollegeOrderDeliverFragment>  {
    private List<String> mTitles;

    public CollegeOderShipAdapter(FragmentManager fm, List<CollegeOrderDeliverFragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Index lookup into the titles list; a position past its end throws
        // IndexOutOfBoundsException.
        return mTitles.get(position);
    }
}
