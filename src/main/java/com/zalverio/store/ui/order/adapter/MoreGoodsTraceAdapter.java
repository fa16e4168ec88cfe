/*
 * List adapter for a delivery tracking screen, with one row per shipment. Each row shows the
 * invoice number from a separate invoice list at the same position, a status text coloured by its
 * state, and a nested list of trace entries. The nested list is either collapsed to its first
 * entry or expanded to all entries. The expansion state of each position lives in isExpandList.
 * The full and one-entry trace lists are cached by position in two SparseArrays, and the row's
 * drop-down click listener reads and updates these caches to swap the nested adapter's data and
 * rotate the arrow.
 */
package com.zalverio.store.ui.order.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.widget.ExpandListView;

import java.util.ArrayList;
import java.util.List;

public class MoreGoodsTraceAdapter extends CommonAdapter<ShipInfoResponse.ShippingsBean> {

    /**
     * Invoices are matched to shipments by index, so entry i labels shipping row i.
     */
    private List<ShipInfoResponse.InvoicesBean> mInvoicesBeen = new ArrayList<>();

    /**
     * LIST存每一条物流的展开状态
     */
    private List<Boolean> isExpandList = new ArrayList<>();

    /**
     * listview的datalist 缓存
     */
    private SparseArray<List<ShipInfoResponse.ShippingsBean.ResultBean>> mListSparseArray = new SparseArray<>();

    /**
     * One-entry (collapsed) view of each position's trace list, keyed like mListSparseArray.
     */
    private SparseArray<List<ShipInfoResponse.ShippingsBean.ResultBean>> mListTempSparseArray = new SparseArray<>();

    public MoreGoodsTraceAdapter(Context context, List<ShipInfoResponse.ShippingsBean> mDatas,
                                 int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final ShipInfoResponse.ShippingsBean item, final int position) {
        // setInvoicesBeen must already hold an entry for this position, or get throws.
        viewHolder.setText(R.id.tv_goods_invoice_trace, mInvoicesBeen.get(position).getInvoice_no());

        TextView tv_statusText = viewHolder.getTextView(R.id.tv_goods_status_invoice_trace);
        String state = item.getState();
        tv_statusText.setText(state);
        // Only the exact state string "已签收" gets the green colour; any other state, including
        // null, gets blue.
        tv_statusText.setTextColor("已签收".equals(state) ? mContext.getResources().getColor(R.color
                .order_deliver_status_done_green) : (mContext.getResources().getColor(R.color
                .order_deliver_status_done_blue)));

        TraceAdapter baseAdapter = null;
        ExpandListView expandListView = (ExpandListView) viewHolder.getView(R.id.listview_goods_trace_item_more);
        final View img = viewHolder.getView(R.id.img_drop_down_order_deliver_detail);
        final View verticalImg = viewHolder.getView(R.id.vertical_divider_down);
        final View rl_whole = viewHolder.getView(R.id.rl_drop_down_order_deliver_detail);
        View tv_tip = viewHolder.getView(R.id.tv_empty_tip_goods_trace);
        View ll_whole = viewHolder.getView(R.id.ll_under_whole);

        // Besides reading the state, this registers a false entry for a position seen for the
        // first time, so the click listener can later read it.
        final boolean expandBoolean = getExpandBoolean(position);
        List<ShipInfoResponse.ShippingsBean.ResultBean> result = item.getResult();

        // An empty or null trace list shows only the empty tip and skips caching, so no toggle
        // listener is set for this row.
        if (result == null || result.isEmpty()) {
            tv_tip.setVisibility(View.VISIBLE);
            expandListView.setVisibility(View.GONE);
            ll_whole.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.GONE);
            expandListView.setVisibility(View.VISIBLE);
            ll_whole.setVisibility(View.VISIBLE);
            putResultBeans(position, result);//全部缓存进去
            // The toggle only makes sense with two or more entries; with exactly one, the
            // collapsed and full lists are the same.
            boolean isCanExpand = result.size() > 1;
            // Safe because the empty case was handled above, so the list has at least one entry.
            List<ShipInfoResponse.ShippingsBean.ResultBean> temp = result.subList(0, 1);
            putTempResultBeans(position, temp);
            if (expandBoolean) {
                verticalImg.setVisibility(View.INVISIBLE);
                // The flag given to TraceAdapter is true when only the first entry is shown and
                // false for the full list, which matches the flag passed later to setDatalist.
                baseAdapter = new TraceAdapter(mContext, result, R.layout.item_goods_trace_order_deliver_detail);
                baseAdapter.setExpand(false);
            } else {
                verticalImg.setVisibility(View.VISIBLE);
                baseAdapter = new TraceAdapter(mContext, mListTempSparseArray.get(position), R.layout.item_goods_trace_order_deliver_detail);
                baseAdapter.setExpand(true);
            }
            expandListView.setAdapter(baseAdapter);
            // Hide the drop-down area for single-entry rows. When it is hidden the listener stays
            // null, which also clears any listener left on a recycled view.
            rl_whole.setVisibility(isCanExpand ? View.VISIBLE : View.GONE);
            View.OnClickListener onClickListener = null;
            if (isCanExpand) {
                // The nested adapter is captured so the click changes its data in place instead of
                // creating a new one.
                final TraceAdapter adapter = baseAdapter;
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener reads the current state of this position. Clicking while expanded
                        // swaps to the one-entry list; clicking while collapsed swaps to the full
                        // list.
                        boolean expandBoolean = isExpandList.get(position);
                        if (expandBoolean) {
                            adapter.setDatalist(mListTempSparseArray.get(position), expandBoolean);
                        } else {
                            adapter.setDatalist(mListSparseArray.get(position), expandBoolean);
                        }
                        // The divider is visible only in the collapsed state, mirroring the
                        // binding above.
                        verticalImg.setVisibility(expandBoolean ? View.VISIBLE : View.INVISIBLE);

                        // Remove-then-add at the same index replaces the stored flag without
                        // shifting the other positions.
                        isExpandList.remove(position);
                        isExpandList.add(position, !expandBoolean);

                        v.clearAnimation();
                        // Collapsing rotates the arrow from 180 to 0 degrees and expanding rotates
                        // it from 0 to 180, over 300 ms.
                        ObjectAnimator.ofFloat(img, "rotation", expandBoolean ? 180f : 0f, expandBoolean ? 0f : 180f).setDuration(300).start();
                    }
                };
            }
            viewHolder.setOnClickListener(R.id.img_drop_down_order_deliver_detail, onClickListener);
        }
    }

    /**
     * 缓存收缩的列表
     *
     * @param position
     * @param result
     */
    private void putTempResultBeans(int position, List<ShipInfoResponse.ShippingsBean.ResultBean> result) {
        List<ShipInfoResponse.ShippingsBean.ResultBean> resultBeen = result.subList(0, 1);
        mListTempSparseArray.put(position, resultBeen);
    }

    /**
     * 判断当前是否展开了
     *
     * @param position
     */
    private boolean getExpandBoolean(int position) {
        // A list shorter than position + 1 has no entry yet, so false is inserted at this index.
        // For example, with size 2, position 2 inserts at index 2 and returns false.
        boolean expandBoolean = false;
        if (isExpandList.size() < position + 1) {
            isExpandList.add(position, false);
        } else {
            Boolean isExpand = isExpandList.get(position);
            if (isExpand == null) {
                isExpandList.add(position, false);
            } else {
                expandBoolean = isExpand;
            }
        }
        return expandBoolean;
    }


    /**
     * 缓存展开的列表
     *
     * @param position
     * @param resultBeen
     */
    private void putResultBeans(int position, List<ShipInfoResponse.ShippingsBean.ResultBean> resultBeen) {
        // The full list is stored without copying, so later changes to the shipment's result list
        // are visible through the cache.
        List<ShipInfoResponse.ShippingsBean.ResultBean> get = mListSparseArray.get(position);
        mListSparseArray.put(position, resultBeen);
    }

    public List<ShipInfoResponse.InvoicesBean> getInvoicesBeen() {
        return mInvoicesBeen;
    }


    /**
     * The caller's list is copied into the adapter's own list, so replacing or clearing the
     * caller's list later does not change the rows.
     */
    public void setInvoicesBeen(List<ShipInfoResponse.InvoicesBean> invoicesBeen) {
        mInvoicesBeen.clear();
        mInvoicesBeen.addAll(invoicesBeen);
    }
}
