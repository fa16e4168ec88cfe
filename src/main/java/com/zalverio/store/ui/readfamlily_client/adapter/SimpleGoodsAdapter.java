/*
 * Binds each order good to a row that shows only its thumbnail, loaded from goods_thumb through
 * ImageLoadUtils.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class SimpleGoodsAdapter extends CommonAdapter<CollegeOrder.Good> {

    public SimpleGoodsAdapter(Context context, List<CollegeOrder.Good> datas) {
        super(context, R.layout.item_simple_good, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeOrder.Good good, int position) {

        ImageView view = (ImageView) holder.getView(R.id.iv_cover);
        String goods_thumb = good.goods_thumb;

        // Called on every bind, so a recycled row is given the current good's thumbnail.
        ImageLoadUtils.loadImage(goods_thumb, view);
    }
}
