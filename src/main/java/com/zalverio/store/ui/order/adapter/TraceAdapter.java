/*
 * Draws a shipping trace as a vertical timeline in a list view, with each row showing a message, a
 * time, connector lines and one of two dot markers chosen by position. Without the expand flag,
 * only the first of several rows is highlighted. With the flag set through setDatalist or
 * setExpand, every row is highlighted and every row shows its down line.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.ShipInfoResponse.ShippingsBean.ResultBean;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class TraceAdapter extends CommonAdapter<ResultBean> {
    private boolean isShowDownLine;
    private boolean isGray;
    /**
     * The only field that lasts between bindings; the other four are recomputed for each row.
     */
    private boolean moreDeliverShowFlag;
    private boolean isShowUnderLine;
    private boolean isShowUpLine;

    public TraceAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ResultBean item, int position) {
        int size = getCount();
        // With three rows, position 0 is highlighted and positions 1 and 2 are grey; a lone row is
        // grey.
        isGray = (size == 1) || (size > 1 && position != 0);
        isShowDownLine = (position != size - 1);
        isShowUpLine = (position != 0);
        isShowUnderLine = (position != size - 1);

        // Up and under lines still follow position, so the last row keeps no under line even when
        // expanded.
        if (moreDeliverShowFlag) {
            isGray = false;
            isShowDownLine = true;

        }
        viewHolder.setText(R.id.tv_deliver_msg_deliver_detail, item.getContext())
                .setText(R.id.tv_deliver_time_deliver_detail, item.getTime())
                .setEnable(!isGray, R.id.tv_deliver_msg_deliver_detail, R.id.tv_deliver_time_deliver_detail)
                .setVisibility(isShowUpLine ? View.VISIBLE : View.GONE, R.id.vertical_divider_up)
                .setVisibility(isShowDownLine ? View.VISIBLE : View.GONE, R.id.vertical_divider_down)
                .setVisibility(isGray ? View.VISIBLE : View.GONE, R.id.deliver_oval_normal_deliver_detail)
                .setVisibility(isGray ? View.GONE : View.VISIBLE, R.id.deliver_oval_selected_deliver_detail)
                .setVisibility(isShowUnderLine ? View.VISIBLE : View.GONE, R.id.under_line_deliver_time_deliver_detail)
        ;
    }

    public void setDatalist(List<ResultBean> resultBeenList, boolean flag) {
        this.moreDeliverShowFlag = flag;
        this.mDatas = resultBeenList;
        notifyDataSetChanged();
    }

    public void setExpand(boolean expandBoolean) {
        // Stores the flag without redrawing; it applies the next time rows are bound.
        this.moreDeliverShowFlag = expandBoolean;
    }
}
