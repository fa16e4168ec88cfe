/*
 * Shows shipment tracking for an order: a header with thumbnail, goods count, status and carrier,
 * a package list, and tracking entries. Data arrives either as a serializable intent extra or from
 * getShipInfoByOrderId, and both paths end in onGetShipInfoSuccess, which stores the response.
 * mInvoices backs the package adapter; with more than two packages it holds the first two until
 * the arrow toggles it to the full list. One or zero packages use the single trace list, while
 * several use a per-package trace adapter and hide the single trace header.
 */
package com.zalverio.store.ui.order;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.order.adapter.MoreGoodsTraceAdapter;
import com.zalverio.store.ui.order.adapter.OrderDeliverInvoicesAdapter;
import com.zalverio.store.ui.order.adapter.TraceAdapter;
import com.zalverio.store.ui.order.contract.OrderDeliverDetailContract;
import com.zalverio.store.ui.order.presenter.OrderDeliverDetailPresenterImpl;
import com.zalverio.store.widget.ExpandListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderDeliverDetailActivity extends UBaseActivity<OrderDeliverDetailContract.Presenter> implements OrderDeliverDetailContract.View {
    @BindView(R.id.img_drop_down_order_deliver_detail)
    ImageView mImgDropDownOrderDeliverDetail;
    @BindView(R.id.tv_deliver_company)
    TextView mTvDeliverCompany;
    @BindView(R.id.tv_deliver_status)
    TextView mTvDeliverStatus;
    @BindView(R.id.listview_goods_trace)
    ExpandListView mListviewGoodsTrace;
    @BindView(R.id.rl_drop_down_order_deliver_detail)
    View mRlDropDownOrderDeliverDetail;
    @BindView(R.id.tv_deliver_company_order_deliver_detail)
    TextView mTvDeliverCompanyOrderDeliverDetail;
    @BindView(R.id.tv_deliver_tel_order_deliver_detail)
    TextView mTvDeliverTelOrderDeliverDetail;
    @BindView(R.id.tv_deliver_status_order_deliver_detail)
    TextView mTvDeliverStatusOrderDeliverDetail;
    @BindView(R.id.iv_pic_order_deliver_detail)
    ImageView mIvPicOrderDeliverDetail;
    @BindView(R.id.tv_goods_num_order_deliver_detail)
    TextView mTvGoodsNumOrderDeliverDetail;
    @BindView(R.id.list_view_invoices_order_deliver_detail)
    ExpandListView mListViewInvoicesOrderDeliverDetail;
    @BindView(R.id.tv_goods_trace)
    TextView mTvGoodsTrace;
    @BindView(R.id.rl_goods_trace)
    View mRlGoodsTrace;
    @BindView(R.id.tv_deliver_tel)
    TextView mTvDeliverTel;
    @BindView(R.id.tv_empty_tip_goods_trace)
    TextView mTvEmptyTipGoodsTrace;
    @BindView(R.id.sc_whole_order_act_deliver)
    ScrollView mScWhole;
    @BindView(R.id.ll_whole_order_act_deliver)
    LinearLayout mLlWhole;
    @BindView(R.id.tv_top_goods_count_order_act_detail)
    TextView mTvTopGoodsCountOrderActDetail;
    private OrderDeliverInvoicesAdapter mOrderDeliverInvoicesAdapter;
    /**
     * Cleared and refilled in place, so the adapter keeps working on the same list object.
     */
    private List<ShipInfoResponse.InvoicesBean> mInvoices = new ArrayList<>();
    //全部包裹信息
    private ShipInfoResponse mShipInfoResponse;
    //默认显示的包裹列表
    private List<ShipInfoResponse.InvoicesBean> mShortInvoices;
    //包裹列表是否展开
    private boolean isInvoiceExpand;

    @Override
    public int onSetLayoutId() {
        return R.layout.order_act_deliver_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OrderDeliverDetailContract.Presenter onSetPresent() {
        return new OrderDeliverDetailPresenterImpl(this);
    }

    @Override
    public void initData() {
        String order_id = getIntent().getStringExtra("order_id");
        // This local shadows the field; the field is only assigned inside onGetShipInfoSuccess.
        ShipInfoResponse mShipInfoResponse = (ShipInfoResponse) getIntent().getSerializableExtra("it_ship_info");
        mOrderDeliverInvoicesAdapter = new OrderDeliverInvoicesAdapter(mContext, R.layout.item_invoice_order_deliver, mInvoices);
        mListViewInvoicesOrderDeliverDetail.setAdapter(mOrderDeliverInvoicesAdapter);//包裹适配器
        if (mShipInfoResponse == null) {
            //http请求
            showLoadingDialog();
            // The content stays hidden while loading; both the success and error callbacks make it
            // visible again.
            mScWhole.setVisibility(View.INVISIBLE);
            presenter.getShipInfoByOrderId(order_id);
        } else {
            onGetShipInfoSuccess(mShipInfoResponse);
        }
    }

    /**
     * Only "0" is mapped to a label; any other code is returned unchanged, so "2" shows as "2". A
     * null status would throw in the switch.
     */
    private String getStatusByInt(String deliver_status) {
        switch (deliver_status) {
            case "0":
                deliver_status = "已支付";
                break;
        }
        return deliver_status;
    }

    @Override
    public void bindEvent() {
        /**
         * 展开或者折叠多个包裹的商品
         */
        mImgDropDownOrderDeliverDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandInvoiceOrNot(v);
            }
        });

    }

    /**
     * 展开或者折叠多个包裹的商品
     */
    private void expandInvoiceOrNot(View v) {
        // Relies on a successful load having set mShipInfoResponse; the arrow is only visible with
        // more than two packages, so subList(0, 2) below stays in range.
        List<ShipInfoResponse.InvoicesBean> invoices = mShipInfoResponse.getInvoices();
        mInvoices.clear();
        mImgDropDownOrderDeliverDetail.clearAnimation();
        if (!isInvoiceExpand) {
            isInvoiceExpand = true;
            mInvoices.addAll(invoices);
        } else {
            if (mShortInvoices == null)
                mShortInvoices = invoices.subList(0, 2);
            isInvoiceExpand = false;
            mInvoices.addAll(mShortInvoices);
        }
        mOrderDeliverInvoicesAdapter.notifyDataSetChanged();

        // Rotates the arrow from 0 to 180 degrees when expanding and back when collapsing, over
        // 300 ms.
        ObjectAnimator.ofFloat(mImgDropDownOrderDeliverDetail, "rotation", isInvoiceExpand ? 0 : 180, isInvoiceExpand ? 180 : 0).setDuration(300).start();
    }

    @Override
    public void onGetShipInfoError() {
        hideLoadingDialog();
        mScWhole.setVisibility(View.VISIBLE);
        mTvEmptyTipGoodsTrace.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetShipInfoSuccess(ShipInfoResponse shipInfoResponse) {
        hideLoadingDialog();
        // All three parts must be present; if any is null, only the empty tracking tip is shown.
        if (shipInfoResponse != null && shipInfoResponse.getInvoices() != null && shipInfoResponse.getShippings() != null) {
            mShipInfoResponse = shipInfoResponse;
            List<ShipInfoResponse.InvoicesBean> invoices = mShipInfoResponse.getInvoices();
            int size = invoices.size();//包裹的个数
            showHeadView(shipInfoResponse, invoices, size);

            // Example: with 3 packages the split notice and arrow show, the single trace header
            // hides and per-package lists are used; with 2 the arrow hides; with 1 or 0 the single
            // trace list is used.
            mTvTopGoodsCountOrderActDetail.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            mImgDropDownOrderDeliverDetail.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
            //商品物流信息的标题和内容

            mRlGoodsTrace.setVisibility(size > 1 ? View.GONE : View.VISIBLE);
            if (size > 1) {
                String goodsTip = String.format(Locale.getDefault(), "你的商品已拆分为%d个包裹运输,请注意查看物流。", size);
                mTvTopGoodsCountOrderActDetail.setText(goodsTip);
                showDetailMoreListView(shipInfoResponse);
            } else {
                showDetailListView(shipInfoResponse);
            }
            mScWhole.setVisibility(View.VISIBLE);
            // Posted so the scroll to top runs after the newly filled lists have been laid out.
            mScWhole.post(() -> mScWhole.fullScroll(ScrollView.FOCUS_UP));
        } else {
            mScWhole.setVisibility(View.VISIBLE);
            mTvEmptyTipGoodsTrace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果有多个包裹，商品物流的具体信息也用多个集合显示
     */
    private void showDetailMoreListView(ShipInfoResponse shipInfoResponse) {
        ArrayList<ShipInfoResponse.ShippingsBean> shipList = new ArrayList<>();
        shipList.clear();
        shipList.addAll(shipInfoResponse.getShippings());
        MoreGoodsTraceAdapter traceAdapter = new MoreGoodsTraceAdapter(this, shipList, R.layout.item_more_goods_deliver_act);
        // The per-package adapter gets both the shippings and the invoices.
        traceAdapter.setInvoicesBeen(shipInfoResponse.getInvoices());
        mListviewGoodsTrace.setAdapter(traceAdapter);
    }

    /**
     * 如果只有一个包裹，商品物流的具体信息便只用一个集合显示
     */
    @NonNull
    private void showDetailListView(ShipInfoResponse shipInfoResponse) {
        ArrayList<ShipInfoResponse.ShippingsBean.ResultBean> shipList = new ArrayList<>();
        shipList.clear();
        // Only the first shipping's entries are used. With no shippings the list stays empty.
        if (!shipInfoResponse.getShippings().isEmpty()) {
            shipList.addAll(shipInfoResponse.getShippings().get(0).getResult());
        }
        TraceAdapter traceAdapter = new TraceAdapter(this, shipList, R.layout.item_goods_trace_order_deliver_detail);
        mListviewGoodsTrace.setAdapter(traceAdapter);
        // The empty tip is shown when the first shipping has no entries or there are no shippings
        // at all.
        mTvEmptyTipGoodsTrace.setVisibility(shipList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示包裹信息，拆分包裹的说明
     */
    private void showHeadView(ShipInfoResponse shipInfoResponse, List<ShipInfoResponse.InvoicesBean> invoices, int size) {
        mInvoices.clear();
        // Starting with the first two matches isInvoiceExpand's default of false, so the first
        // arrow tap expands the list.
        if (size > 2) {//多于2个包裹默认显示两个，有个下拉显示所有
            List<ShipInfoResponse.InvoicesBean> invoicesBeen = invoices.subList(0, 2);
            mInvoices.addAll(invoicesBeen);
        } else {
            mInvoices.addAll(invoices);
        }
        mOrderDeliverInvoicesAdapter.notifyDataSetChanged();
        int goods_count = shipInfoResponse.getGoods_count();
        // Counts above 1000 drop the trailing word: 1200 gives "1200件" and 5 gives "5件商品".
        String goodCounts = goods_count > 1000 ? goods_count + "件" : goods_count + "件商品";
        ImageLoadUtils.loadImage(shipInfoResponse.getGoods_thumb(), R.drawable.shape_place_holder, R.drawable.shape_place_holder, 65, mIvPicOrderDeliverDetail);
        String statusByInt = getStatusByInt(shipInfoResponse.getShipping_status());
        mTvDeliverStatusOrderDeliverDetail.setText(statusByInt);
        // Green is used only for the exact "已签收" label; every other status, including "已支付" and
        // unmapped codes, is blue.
        mTvDeliverStatusOrderDeliverDetail.setTextColor("已签收".equals(statusByInt) ? mContext.getResources().getColor(R.color.order_deliver_status_done_green) :
                mContext.getResources().getColor(R.color.order_deliver_status_done_blue));
        mTvDeliverCompanyOrderDeliverDetail.setText(shipInfoResponse.getShipping_name());
        mTvGoodsNumOrderDeliverDetail.setText(goodCounts);
    }
}
