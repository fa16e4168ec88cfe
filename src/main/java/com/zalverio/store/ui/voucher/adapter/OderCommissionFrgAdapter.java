/*
 * Shows a list of order-commission fragments in the shared fragment pager and gives each tab the
 * title at the same index in a separate title list.
 */
package com.zalverio.store.ui.voucher.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.voucher.OrderCommissionFragment;

import java.util.List;

public class OderCommissionFrgAdapter extends SimpleFragmentPagerAdapter<OrderCommissionFragment> {

    private List<String> mTitles;

    public OderCommissionFrgAdapter(FragmentManager fm, List<OrderCommissionFragment> fragments, List<String> mTitles) {
        super(fm, fragments);
        this.mTitles = mTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to fragments by index, so the title list must be at least as long as
        // the fragment list.
        return mTitles.get(position);
    }
}
