/*
 * Shows one tab of the voucher list, chosen by the type given to newInstance, and loads it page by
 * page. The fragment creates no presenter of its own; onSetPresent borrows the host activity's, so
 * requests from every tab go through one presenter and results come back via the activity. Refresh
 * resets mNextPageIndex to 1, and load-more requests the current index; both pass mType.
 */
package com.zalverio.store.ui.voucher;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.voucher.CommissionBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.ui.voucher.adapter.VoucherListAdapter;
import com.zalverio.store.ui.voucher.contract.VoucherMainContract;

public class VoucherListFragment extends BasePtrStyleLazyLoadFragment<CommissionBean, VoucherMainContract.Presenter, BasePageResponse<CommissionBean>> {

    /**
     * Type codes start at 1, and VoucherMainActivity maps a code back to its tab with type - 1, so
     * codes 1, 2 and 3 are tabs 0, 1 and 2.
     */
    public static final int VOUCHER_UNUSED = 1;
    public static final int VOUCHER_USING = 2;
    public static final int VOUCHER_USED = 3;

    public static VoucherListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", type);
        VoucherListFragment fragment = new VoucherListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_voucher_list;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public VoucherMainContract.Presenter onSetPresent() {
        // The cast throws ClassCastException unless the host activity's presenter implements
        // VoucherMainContract.Presenter, as VoucherMainActivity's does.
        return (VoucherMainContract.Presenter) getBaseActivity().getPresenter();
    }

    @Override
    public void bindMoreEvent() {
        setEmptyView(R.mipmap.empty_status_order_book, "暂无提佣劵\n");
        // The refreshing state is switched on 300 ms later, and the null check covers the list
        // view being released in the meantime.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);
    }

    @Override
    public CommonAdapter<CommissionBean> setUpDataAdapter() {
        return new VoucherListAdapter(mContext, mDataList, mType, presenter);
    }

    @Override
    public void userRefresh() {
        mNextPageIndex = 1;
        presenter.GetMyCommission(mType, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.GetMyCommission(mType, mNextPageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
