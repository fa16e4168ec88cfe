/*
 * Shows one tab of a paged order list. It uses the host activity's presenter and one of two
 * adapters chosen by the "it_order_type" argument. Pull-to-refresh asks for page 1 and load-more
 * asks for the base class's next page index. Both pass mType and the account role. The presenter
 * reports back through onGetOrderListSuccess and onGetOrderListError, which hand off to the base
 * paging logic. For the countdown adapter, its timers refresh single rows when they expire. A
 * WeChat-pay event stops those timers and reloads.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.eventbusbean.WxPayNextEvent;
import com.zalverio.store.ui.readfamlily_client.CollegeOrderDetailActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeOrderCategoryAdapter;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeRewardOrderAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOderMainContract;
import com.zalverio.store.ui.readfamlily_client.helper.CountTimerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表界面
 */

public class CollegeOrderCategoryFragment extends
        BasePtrStyleLazyLoadFragment<CollegeOrder, CollegeOderMainContract.Presenter, CollegeOrderResponse> {


    /**
     * Set from "it_college_single", and false when the three-argument factory is used; when true,
     * every onResume calls onVisible.
     */
    private boolean single;
    /**
     * Sent with every page request, and checked in onItemClick: only role 1 can open an order's
     * detail screen.
     */
    private int mRole;
    private int orderType;

    public static CollegeOrderCategoryFragment newInstance(int categoryType, int orderType, int role) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", categoryType);
        args.putInt("it_order_type", orderType);
        args.putInt("it_account_role", role);
        CollegeOrderCategoryFragment fragment = new CollegeOrderCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument factory, plus the single flag that makes the fragment load again
     * on each resume.
     */
    public static CollegeOrderCategoryFragment newInstance(int categoryType, int orderType, boolean isPopSingle, int role) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", categoryType);
        args.putInt("it_order_type", orderType);
        args.putBoolean("it_college_single", isPopSingle);
        args.putInt("it_account_role", role);
        CollegeOrderCategoryFragment fragment = new CollegeOrderCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.order_frag_category;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeOderMainContract.Presenter onSetPresent() {
        // The presenter is owned by the host activity and shared, so the host must provide a
        // CollegeOderMainContract.Presenter or this cast fails.
        return (CollegeOderMainContract.Presenter) getBaseActivity().getPresenter();
    }


    @Override
    public CommonAdapter<CollegeOrder> setUpDataAdapter() {
        // orderType is read here, and bindMoreEvent and onDestroy rely on this value. Type 1 picks
        // the reward adapter; any other value picks the countdown adapter.
        orderType = getArguments().getInt("it_order_type");
        return orderType == 1 ? new CollegeRewardOrderAdapter(mContext, mDataList) : new CollegeOrderCategoryAdapter(mContext, mDataList);
    }

    @Override
    protected View setRecycleEmptyView() {
        return null;
    }

    @Override
    public void initMoreData() {
        EventBus.getDefault().register(this);
        setEmptyView(R.mipmap.pic_zalverio3, "暂无订单");
        mRole = getArguments().getInt("it_account_role");
        single = getArguments().getBoolean("it_college_single", false);

    }

    @Override
    public void bindMoreEvent() {
        // The countdown listener exists only on CollegeOrderCategoryAdapter, so it is attached
        // only when orderType is not 1.
        if (orderType != 1)
            ((CollegeOrderCategoryAdapter) mAdapter).setListener(new CountTimerHelper.CountListener() {
                @Override
                public void onCountFinish(int position) {
                    // The adapter position is shifted down by one before notifying; for example, a
                    // timer finishing at position 3 rebinds item 2 with a false payload.
                    mAdapter.notifyItemChanged(position - 1, false);
                }
            });//支付时间到，刷新页面
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.single) {
            onVisible();
        }
    }

    @Override
    public void userRefresh() {
        // A refresh always restarts at page 1, while onLoadMore continues from mNextPageIndex with
        // the same type and role.
        presenter.getOrderByStatus(mType, 1, mRole);
    }

    @Override
    public void onLoadMore() {
        presenter.getOrderByStatus(mType, mNextPageIndex, mRole);//订单列表请求的状态
    }

    public void onGetOrderListSuccess(CollegeOrderResponse orderListResponse) {
        super.onGetDataSuccess(orderListResponse);
    }

    public void onGetOrderListError() {
        super.onGetDataError();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mRole == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", mDataList.get(position).order_id);
            turnToAct(CollegeOrderDetailActivity.class, bundle);//点击进入订单详情界面
        }
    }

    @Override
    protected void setEmptyView(int imgID, String content) {
        super.setEmptyView(imgID, content);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WxPayNextEvent event) {

        // Stops the adapter's timers before reloading, so the refreshed rows start fresh
        // countdowns.
        if (mAdapter != null && mAdapter instanceof CollegeOrderCategoryAdapter) {
            ((CollegeOrderCategoryAdapter) mAdapter).onDestroy();
        }
        userRefresh();
    }

    @Override
    public void onDestroy() {
        // Only the countdown adapter has timers to release; the EventBus registration from
        // initMoreData is then removed before the base teardown.
        if (orderType != 1) {
            if (mAdapter != null && mAdapter instanceof CollegeOrderCategoryAdapter) {
                ((CollegeOrderCategoryAdapter) mAdapter).onDestroy();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
