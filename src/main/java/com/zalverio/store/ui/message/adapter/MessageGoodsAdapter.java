/*
 * Binds each Goods entry of a fixed list into the item_frag_message_goods row layout for a
 * RecyclerView. The CommonAdapter base creates the row holders and calls convert once per visible
 * position; convert only looks up the three views and copies the thumbnail, name and price into
 * them.
 */
package com.zalverio.store.ui.message.adapter;

import android.content.Context;
import android.widget.TextView;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

import java.util.List;

public class MessageGoodsAdapter extends CommonAdapter<Goods> {

    public MessageGoodsAdapter(Context context, List<Goods> mDatas) {
        super(context, R.layout.item_frag_message_goods, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, Goods goods, int position) {
        TextView title_name = (TextView) holder.getView(R.id.title_name);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        SimpleDraweeView mImg = (SimpleDraweeView) holder.getView(R.id.img);
        // The thumbnail string is handed to the Fresco view, which loads the image itself, so no
        // decoding happens here.
        mImg.setImageURI(goods.getGoods_thumb());
        title_name.setText(goods.getGoods_name());
        // The price field is read directly and joined after a yuan sign, so it shows exactly as
        // the server sent it, for example 9.90 becomes ¥9.90.
        tv_price.setText("¥" + goods.shop_price);
    }
}
