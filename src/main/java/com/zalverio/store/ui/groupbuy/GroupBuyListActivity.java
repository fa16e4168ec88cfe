/*
 * Shows the orders placed under one group buy, identified by an intent extra, as a paged list with
 * a statistics header on top. A refresh asks the presenter for both the header counts and a page
 * of orders, while load-more asks only for further pages. Results come back through the contract's
 * view callbacks and list data is handed to the base class. Dragging shrinks or regrows the header
 * and fades the navigation bar, header and status bar between two colours; releasing animates the
 * header fully open or closed. Both scroll callbacks share the header offset and measured height,
 * which the first real drag sets.
 */
package com.zalverio.store.ui.groupbuy;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupAllOrdersResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupOrderCountResponse;
import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsOrderListAdapter;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyListContract;
import com.zalverio.store.ui.groupbuy.presenter.GroupBuyListPresenterImpl;
import com.zalverio.store.ui.order.OrderDetailActivity;
import com.zalverio.store.widget.NavigationBarView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * Description: 拼团中订单中的拼团列表
 */

public class GroupBuyListActivity extends BasePtrStyleActivity<Order, GroupBuyListContract.Presenter, GroupAllOrdersResponse> implements GroupBuyListContract.View, OverLayout.OnRetryCallback {

    @BindView(R.id.nvb_group_act_list)
    NavigationBarView mNvbGroupActList;
    private String mGroup_id;
    private View mHeaderView;
    private TextView mTv_order_count_group_buy_act_group_list;
    private TextView mTotal_reward_group_buy_act_group_list;
    private TextView mTv_sold_out_group_buy_act_group_list;
    private TextView mTv_money_count_group_buy_act_group_list;


    @Override
    public int onSetLayoutId() {
        return R.layout.group_buy_act_group_list;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public GroupBuyListContract.Presenter onSetPresent() {
        return new GroupBuyListPresenterImpl(this);
    }

    @Override
    public void initMoreData() {

        Intent intent = getIntent();
        // The group id is read once here and reused by every refresh and load-more request; if the
        // extra is absent it stays null and is passed on as is.
        mGroup_id = intent.getStringExtra("it_group_id");

        // The decor view is given only so the header gets proper layout params; passing false
        // keeps it unattached until the adapter adds it.
        mHeaderView = getLayoutInflater().inflate(R.layout.layout_group_list, (ViewGroup) getWindow().getDecorView(), false);
        //添加头部统计视图
        mRecyclerViewAdapter.addHeaderView(mHeaderView);
        // Must run after inflation, because the four statistics views are looked up inside the
        // header view.
        bindViews();
    }

    private void bindViews() {
        mTotal_reward_group_buy_act_group_list = (TextView) mHeaderView.findViewById(R.id.total_reward_group_buy_act_group_list);
        mTv_sold_out_group_buy_act_group_list = (TextView) mHeaderView.findViewById(R.id.tv_sold_out_group_buy_act_group_list);
        mTv_order_count_group_buy_act_group_list = (TextView) mHeaderView.findViewById(R.id.tv_order_count_group_buy_act_group_list);
        mTv_money_count_group_buy_act_group_list = (TextView) mHeaderView.findViewById(R.id.tv_money_count_group_buy_act_group_list);
    }


    @Override
    public void bindMoreEvent() {

        mRecyclerview.setOnScrollHeaderListener(new LRecyclerView.OnScrollHeaderListener() {
            @Override
            public boolean onScrollHeaderMove(
                    boolean isHeaderMove,
                    ArrayList<View> movableViews,
                    float deltaY) {
                // The default of false covers the ignored case below, where the drag is left to
                // the list.
                boolean doScroll = false;
                final View view = movableViews.get(0);

                int measuredHeight = view.getTop();

                int bottom = view.getBottom();
                KLog.d("top" + measuredHeight);
                KLog.d("bottom" + bottom);
                KLog.d(view);
                KLog.d(deltaY);
                // Ignores a drag that would open an already fully open header (offset 0, deltaY >
                // 0) or close a fully collapsed one (offset at minus the full height, deltaY < 0).
                if (mCurrentHeaderHeight == 0 && deltaY > 0f
                        || isInit && mCurrentHeaderHeight == -mMeasureHeaderHeight && deltaY < 0f) {
                } else {
                    if (!isInit) {
                        // The full height is captured only on the first handled drag, while the
                        // header is still at its natural size, and is the reference for every
                        // later clamp and fade.
                        mMeasureHeaderHeight = view.getMeasuredHeight();
                        isInit = true;
                    }
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // The offset is kept between minus the full height and 0; for example, with a
                    // full height of 300, offset 0 and deltaY -50 it becomes -50, giving a header
                    // height of 250.
                    mCurrentHeaderHeight += deltaY;
                    if (mCurrentHeaderHeight > 0) {
                        mCurrentHeaderHeight = 0;
                    }
                    if (mCurrentHeaderHeight < -mMeasureHeaderHeight) {
                        mCurrentHeaderHeight = -mMeasureHeaderHeight;
                    }
                    if (lastHeight < 0) {
                        if (mCurrentHeaderHeight > 0) {
                            mCurrentHeaderHeight = 0;
                        }
                    }
                    lastHeight = mCurrentHeaderHeight;

                    KLog.d("deltaY==" + deltaY);
                    KLog.d("mCurrentHeaderHeight==" + mCurrentHeaderHeight);
                    params.height = mMeasureHeaderHeight + mCurrentHeaderHeight;
                    view.setLayoutParams(params);
                    // Fraction of the header still showing: 250 of 300 gives about 0.83, fully
                    // open gives 1 and fully collapsed gives 0.
                    float alpha = (mMeasureHeaderHeight + mCurrentHeaderHeight) / (float) mMeasureHeaderHeight;
                    KLog.d(alpha);

                    // 根据头部展开比例渐变标题栏颜色
                    int changeColor = Color.rgb((int) (0 + 2 * alpha), (int) (187 + 9 * alpha), (int) (251 - 119 * alpha));
                    mNvbGroupActList.setBackgroundColor(changeColor);
                    view.setBackgroundColor(changeColor);
                    setStatusBar(changeColor);

                    // Returns true while the header is partly or fully collapsed, and false once
                    // it is fully open again.
                    doScroll = mCurrentHeaderHeight != 0;
                }
                return doScroll;
            }

            @SuppressWarnings("UnnecessaryLocalVariable")
            @Override
            public void onScrollHeaderReset(
                    boolean isHeaderMove,
                    ArrayList<View> movableViews) {
                KLog.d("onScrollHeaderReset" + isHeaderMove);
                final View view = movableViews.get(0);
                final int measuredHeight = view.getBottom();
                KLog.d("measuredHeight" + measuredHeight);
                // Before the first drag has measured the header there is no reference height, so a
                // release does nothing.
                if (!isInit) {
                    return;
                }
                view.clearAnimation();
                // Snaps by the header's current bottom: with a full height of 300 and bottom 120,
                // 150 > 120 so it closes, animating from 120 to 0; a bottom of 200 animates back
                // up to 300.
                final boolean shouldClose = (mMeasureHeaderHeight / 2) > measuredHeight;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(measuredHeight, shouldClose ? 0 : mMeasureHeaderHeight);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int measuredHeight = view.getMeasuredHeight();

                        int top = view.getTop();
                        int bottom = view.getBottom();

                        KLog.d("top" + top);
                        KLog.d("bottom" + bottom);
                        KLog.d("measuredHeight" + measuredHeight);

                        float aFloat = (float) animation.getAnimatedValue();
                        // The offset is set to the snap target on every frame, so the next drag
                        // starts from fully open or fully collapsed.
                        mCurrentHeaderHeight = shouldClose ? -mMeasureHeaderHeight : 0;
                        KLog.d(aFloat);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = (int) aFloat;
                        view.setLayoutParams(layoutParams);
                        float alpha = aFloat / (float) mMeasureHeaderHeight;

                        view.setTop((int) aFloat);
                        view.setBottom((int) aFloat);
                        // Clamped to [0, 1] so the colour channels stay within the same range as
                        // during dragging.
                        if (alpha > 1f) {
                            alpha = 1;
                        }
                        if (alpha < 0f) {
                            alpha = 0;
                        }
                        int changeColor = Color.rgb((int) (0 + 2 * alpha), (int) (187 + 9 * alpha), (int) (251 - 119 * alpha));
                        mNvbGroupActList.setBackgroundColor(changeColor);
                        view.setBackgroundColor(changeColor);
                        setStatusBar(changeColor);


                    }
                });
                valueAnimator.setTarget(view);
                valueAnimator.setDuration(200);
                valueAnimator.start();

            }

        });
    }

    @Override
    public CommonAdapter<Order> setUpDataAdapter() {

        return new GroupGoodsOrderListAdapter(mContext, R.layout.item_group_list, mDataList);
    }

    @Override
    public void userRefresh() {
        // The counts and the list are requested separately, each answering through its own
        // callback.
        presenter.getGroupOrderCount(mGroup_id);
        presenter.getGroupBuyList(mGroup_id, mNextPageIndex);

    }

    @Override
    public void onLoadMore() {

        presenter.getGroupBuyList(mGroup_id, mNextPageIndex);
    }

    @Override
    public void onGetListError() {
        super.onGetDataError();
    }

    @Override
    public void onGetListSuccess(GroupAllOrdersResponse groupAllOrdersResponse) {
        super.onGetDataSuccess(groupAllOrdersResponse);
    }

    @Override
    public void onGetCountSuccess(GroupOrderCountResponse groupOrderCountResponse) {

        if (groupOrderCountResponse != null) {
            int total_count = groupOrderCountResponse.getTotal_order();
            mTv_order_count_group_buy_act_group_list.setText(String.valueOf(total_count));

            int sold_number = groupOrderCountResponse.getSold_number();
            mTv_sold_out_group_buy_act_group_list.setText(String.valueOf(sold_number));

            String goods_amount = groupOrderCountResponse.getGoods_amount();

            // An amount with no decimal point gets two zero decimals, so "120" shows as "120.00"
            // while "120.5" is shown unchanged.
            if (!goods_amount.contains(".")) {
                goods_amount += ".00";
            }
            mTv_money_count_group_buy_act_group_list.setText(goods_amount);

            String income = groupOrderCountResponse.getIncome();
            mTotal_reward_group_buy_act_group_list.setText(income);
        }
    }


    @Override
    public void onGetCountError() {

    }

    @Override
    public void onItemClick(View view, int position) {


        Bundle bundle = new Bundle();
        KLog.d(position);
        // The position is used directly as an index into the loaded orders, and the chosen order's
        // id is passed to the detail screen.
        String order_id = mDataList.get(position).getOrder_id();
        bundle.putString("order_id", order_id);
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    public void showEmpty() {
        // Resets the page counter kept by the base class when the list reports no data.
        mCurrentPage = 0;
    }

    @Override
    protected void setStatusBar(@ColorInt int... colors) {
        // With no arguments the status bar uses the bg_green colour resource; otherwise only the
        // first colour is used, always with a status-bar alpha of 0.
        switch (colors.length) {
            case 0:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_green), 0);
                break;
            default:
                StatusBarUtil.setColor(this, colors[0], 0);
                break;
        }

    }


    private float currentTransY;
    private int lastHeight;
    private float mLastY;
    /**
     * Collapse offset of the header, from minus the full height (fully collapsed) up to 0 (fully
     * open).
     */
    private int mCurrentHeaderHeight;
    /**
     * Set by the first handled drag; the release callback returns early until it is true.
     */
    private boolean isInit;
    private int mMeasureHeaderHeight;

}
