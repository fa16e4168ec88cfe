/*
 * Binds shipment-tracking entries into a vertical timeline, one row per ShipInfoResponse result,
 * filling message and time text and toggling the connector lines, underline and dot style by row
 * position. Callers load data through setDatalist, which also sets the expand flag and redraws.
 * setExpand changes the flag alone, so it takes effect only on the next bind. The five boolean
 * fields are scratch values rewritten at the start of every convert call.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class CollegeTraceAdapter extends CommonAdapter<ShipInfoResponse.ShippingsBean.ResultBean> {

    private boolean isGray;
    private boolean isShowUnderLine;
    private boolean isShowUpLine;
    private boolean isShowDownLine;
    private boolean moreDeliverShowFlag;

    public CollegeTraceAdapter(Context context, List mDatas) {
        super(context, R.layout.item_college_trace_deliver, mDatas);

    }

    @Override
    public void convert(ViewHolder viewHolder, ShipInfoResponse.ShippingsBean.ResultBean item, int position) {
        int count = getItemCount();
        // With three rows, position 0 gets isGray false, which gives the highlighted dot and
        // enabled text, while positions 1 and 2 get true. A single row is always gray.
        isGray = (count == 1) || (count > 1 && position != 0);//第一个蓝色
        isShowDownLine = position != count - 1;//最后一个不显示分隔符
        isShowUpLine = position != 0;//第一个不显示分隔符
        isShowUnderLine = position != count - 1;//最后一个不显示下划线
        // The expand flag overrides the position rules, so every row is highlighted and keeps its
        // lower connector, even the last one.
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
                .setVisibility(isShowUnderLine ? View.VISIBLE : View.GONE, R.id.under_line_deliver_time_deliver_detail);

    }

    public void setDatalist(List<ShipInfoResponse.ShippingsBean.ResultBean> resultBeenList, boolean isExpand) {
        moreDeliverShowFlag = isExpand;
        // Replaces the list reference held by the base adapter, and notifyDataSetChanged then
        // rebinds every row with the new expand flag.
        mDatas = resultBeenList;
        notifyDataSetChanged();
    }

    public void setExpand(boolean expandBoolean) {
        this.moreDeliverShowFlag = expandBoolean;
    }
}
