/*
 * Shows a list of voucher list fragments in the shared fragment pager, with each tab's title taken
 * by index from a separate title list.
 */
package com.zalverio.store.ui.voucher.adapter;

import android.support.v4.app.FragmentManager;

import com.zalverio.store.common.adapter.SimpleFragmentPagerAdapter;
import com.zalverio.store.ui.voucher.VoucherListFragment;

import java.util.List;

public class VoucherListFrgAdapter extends SimpleFragmentPagerAdapter<VoucherListFragment> {

    private List<String> mTitles;

    public VoucherListFrgAdapter(FragmentManager fm, List<VoucherListFragment> fragments, List<String> mTitles) {
        super(fm, fragments);
        this.mTitles = mTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title list by page position, so it needs at least as many entries as there
        // are fragments.
        return mTitles.get(position);
    }
}
