/*
 * Binds each order of a group buy to a list row by copying its order number, status name, time,
 * item count, amount paid, reward and consignee name into text views. The strings are shown as the
 * Order object supplies them, and only the order number gets a "订单号: " label in front. The rows
 * have no click handling.
 */
package com.zalverio.store.ui.groupbuy.adapter;

import android.content.Context;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

/**
 * ${拼团中列表Adapter}
 */
public class GroupGoodsOrderListAdapter extends CommonAdapter<Order> {

    public GroupGoodsOrderListAdapter(Context context, int layoutId, List<Order> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Order groupBuyResponse, int position) {

        String order_sn = groupBuyResponse.getOrder_sn();
        String order_status_name = groupBuyResponse.getOrder_status_name();
        String total_reward_formated = groupBuyResponse.getTotal_reward_formated();
        String money_paid = groupBuyResponse.getMoney_paid();
        String order_time = groupBuyResponse.getOrder_time();
        String consignee = groupBuyResponse.getConsignee();
        String goods_number = groupBuyResponse.getGoods_number();
        // Each bind sets every field, so a recycled row shows only the current order's values.
        holder.setText(R.id.tv_order_id_group_list_item, "订单号: " + order_sn)
                .setText(R.id.tv_order_status_group_list_item, order_status_name)
                .setText(R.id.tv_order_time_group_list_item, order_time)
                .setText(R.id.tv_good_num_group_list_item, goods_number)
                .setText(R.id.tv_money_paid_group_list_item, money_paid)
                .setText(R.id.tv_reward_group_list_item, total_reward_formated)
                .setText(R.id.tv_name_group_list_item, consignee)
        ;
    }

}
