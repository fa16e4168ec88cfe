/*
 * Shows the goods of one order as a paged, pull-to-refresh list built on BasePtrStyleActivity,
 * with an empty-state layer when there is nothing to show. initMoreData reads the order id and
 * goods count from the intent. Refresh and load-more both ask the presenter for the page at
 * mNextPageIndex. onGetGoodsSuccess then feeds the response back to the base class and records the
 * current page. Tapping an item opens its page in WebViewActivity, and a reward icon opens a popup
 * when the goods has rewards.
 */
package com.zalverio.store.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.data.response.orderResponse.MoreGoodsResponse;
import com.base.basesdk.data.response.orderResponse.Reward;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.order.adapter.OrderInfoRecyclerAdapter;
import com.zalverio.store.ui.order.contract.OrderInfoListContract;
import com.zalverio.store.ui.order.presenter.OrderInfoListPresenterImpl;
import com.zalverio.store.widget.popup.RewardDetailPopWindow;

import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Class Note:查看更多
 */

public class OrderDetailListActivity extends BasePtrStyleActivity<Goods, OrderInfoListContract.Presenter, MoreGoodsResponse>
        implements OrderInfoListContract.View, OrderInfoRecyclerAdapter.OrderInfoListener {
    @BindView(R.id.tv_goods_count_order_detail)
    TextView mTvGoodsCountOrderDetail;
    /**
     * Order id taken from the "order_id" intent extra; every page request sends it.
     */
    private String mOrder_id;
    /**
     * Count text from the "it_order_goods_count" extra; it is placed into the header unchanged and
     * never parsed as a number.
     */
    private String mOrderGoodsNum;

    @Override
    public int onSetLayoutId() {
        return R.layout.order_act_detail_list;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OrderInfoListContract.Presenter onSetPresent() {
        return new OrderInfoListPresenterImpl(this);
    }


    @Override
    public void initMoreData() {
        mOrder_id = getIntent().getStringExtra("order_id");
        mOrderGoodsNum = getIntent().getStringExtra("it_order_goods_count");
        // Registers the empty layer once during setup, so the base class can switch to it whenever
        // a load returns no goods.
        setEmptyView();
    }

    private void setEmptyView() {
        // Inflated with a null parent, so layout params on the root of layout_empty_view_group_buy
        // are not applied.
        View layerView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_group_buy, null);
        TextView emptyContent = (TextView) layerView.findViewById(R.id.empty_content);
        ImageView emptyImg = (ImageView) layerView.findViewById(R.id.empty_img);
        // Registered under the key "empty", the name under which the base class looks up this
        // layer.
        addLayerView("empty", layerView);
        String msg = "暂无更多物品";
        emptyContent.setText(msg);
        emptyImg.setImageResource(R.mipmap.empty_status_order);
    }


    @Override
    public void bindMoreEvent() {
    }

    @Override
    public CommonAdapter<Goods> setUpDataAdapter() {
        // The adapter gets the base class's mDataList itself, so rows reflect whatever the base
        // class puts into that list.
        OrderInfoRecyclerAdapter orderInfoAdapter = new OrderInfoRecyclerAdapter(this, mDataList, R.layout.item_order_detail_goods);
        // Routes adapter callbacks to turnToGoodsInfo and showRewardPopUpWindow below.
        orderInfoAdapter.setListener(this);
        return orderInfoAdapter;
    }


    @Override
    public void userRefresh() {
        // Page size is fixed at 10. Refresh and load-more send the same call and differ only in
        // the mNextPageIndex value the base class has set beforehand.
        presenter.getMoreOrderGoods(mOrder_id, mNextPageIndex, 10);
    }

    @Override
    public void onLoadMore() {
        presenter.getMoreOrderGoods(mOrder_id, mNextPageIndex, 10);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes mDataList directly, the same list the adapter renders.
        Goods goods = mDataList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("it_title", goods.getGoods_name());
        bundle.putString("it_url", goods.getGoods_url());
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    //跳转商品详情页
    public void turnToGoodsInfo(Goods goods) {
        Bundle bundle = new Bundle();
        bundle.putString("it_title", goods.getGoods_name());
        bundle.putString("it_url", goods.getGoods_url());
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    //奖励弹窗
    public void showRewardPopUpWindow(ImageView view, Goods goods) {
        List<Reward> rewardList = goods.getReward_list();
        // A null or empty reward list shows nothing, so the tap is ignored.
        if (rewardList != null && !rewardList.isEmpty()) {
            RewardDetailPopWindow mPopWindows = new RewardDetailPopWindow(mContext, 1);
            String reward_price_notice = goods.getReward_price_notice();
            mPopWindows.setRewardPriceNotice(reward_price_notice);
            mPopWindows.show(mContext, view, rewardList);
        }
    }

    @Override
    public void getMoreGoods() {

    }

    @Override
    public void onGetError() {
        onGetDataError();
    }

    @Override
    public void onGetGoodsSuccess(MoreGoodsResponse response) {
        // Rebuilt on every successful page, always from the intent count rather than from the
        // response.
        String goodCounts = String.format(Locale.getDefault(), "共%s件商品", mOrderGoodsNum);
        mTvGoodsCountOrderDetail.setText(goodCounts);
        List<Goods> goodsList = response.getGoods();
        // Copies the goods into the response's items so onGetDataSuccess finds them where it reads
        // page data.
        response.setItems(goodsList);
        onGetDataSuccess(response);
        // Set after the base class has handled the page, taking the page number the server
        // reports.
        mCurrentPage = response.getCurrent_page();
    }
}
