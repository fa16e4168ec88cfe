/*
 * RecyclerView adapter for order-info items that adds nothing to MultiItemTypeAdapter beyond
 * passing the context and data.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;

import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class OrderDetailPtrAdapter extends MultiItemTypeAdapter<OrderInfo> {


    public OrderDetailPtrAdapter(Context context, List<OrderInfo> datas) {
        super(context, datas);
    }
}
