/*
 * Binds each ordered goods item to a row that shows its thumbnail, name and formatted price, using
 * item_order_goods as the row layout.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class OrderGoodsAdapter extends CommonAdapter<Goods> {


    public OrderGoodsAdapter(Context context, List<Goods> datas) {
        super(context, R.layout.item_order_goods, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Goods goods, int position) {
        holder.setImageUrl(R.id.iv_cover, goods.getGoods_thumb());
        // setText returns the holder, so the title and price calls chain.
        holder.setText(R.id.tv_title, goods.getGoods_name())
                .setText(R.id.tv_pay, goods.getGoods_price_formated());
    }
}
