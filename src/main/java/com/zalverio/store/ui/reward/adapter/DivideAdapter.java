/*
 * Binds commission rows, each showing goods name, count, sales, settlement price, reward and
 * thumbnail. Tapping the reward-order text opens the order list for that row's goods id. Its field
 * handling matches RewardAdapter, but it uses a different item type and row layout.
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.RewardResponse.RewardDevide;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.order.OrderListActivity;

import java.util.List;

public class DivideAdapter extends CommonAdapter<RewardDevide.ItemsBean> {
    private MyClickListener mListener;

    public DivideAdapter(Context context, List<RewardDevide.ItemsBean> mDatas) {
        super(context, R.layout.item_divide_my, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final RewardDevide.ItemsBean item, int position) {
        final TextView tv_reward_order = viewHolder.getView(R.id.tv_reward_order);

        // Each field has an else branch because row holders are reused. Without the clear, an
        // empty field would keep the text from an earlier item.
        if (!TextUtils.isEmpty(item.getGoods_name())) {
            viewHolder.setText(R.id.tv_name, item.getGoods_name());
        } else {
            viewHolder.setText(R.id.tv_name, "");
        }
        if (!TextUtils.isEmpty(item.getTotal_number())) {
            viewHolder.setText(R.id.total_number, item.getTotal_number());
        } else {
            viewHolder.setText(R.id.total_number, "");
        }
        if (!TextUtils.isEmpty(item.getTotal_sales())) {
            viewHolder.setText(R.id.total_sales, item.getTotal_sales());
        } else {
            viewHolder.setText(R.id.total_sales, "");
        }
        if (!TextUtils.isEmpty(item.getSettlement_price())) {
            viewHolder.setText(R.id.settlement_price, item.getSettlement_price());
        } else {
            viewHolder.setText(R.id.settlement_price, "");
        }
        if (!TextUtils.isEmpty(item.getTotal_reward())) {
            viewHolder.setText(R.id.total_reward, item.getTotal_reward());
        } else {
            viewHolder.setText(R.id.total_reward, "");
        }

        // A new listener is attached on every bind. It captures the final item, so a reused view
        // opens the goods of the item most recently bound to it.
        tv_reward_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                // The goods id is sent under the key "it_goods_id", and the receiving activity has
                // to read that same key.
                intent.putExtra("it_goods_id",item.getGoods_id());
                mContext.startActivity(intent);
            }
        });
        tv_reward_order.setTag(position);
        // The thumbnail string is handed to the holder as an image URL.
        viewHolder.setImageUrl(R.id.iv_order_detail_item, item.getGoods_thumb());

    }

    public void setClick(MyClickListener listener) {
        mListener = listener;
    }

    public interface MyClickListener {
        void myOnClick(Integer position, View view);
    }
}
