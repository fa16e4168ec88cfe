/*
 * Shows reward order rows with order number, time, goods count, sales amount and reward amount. It
 * also shows a settlement figure computed as sales minus reward. Tapping the detail text sends the
 * row position to a listener registered through setClick. That listener is typed as
 * RewardAdapter's interface.
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends CommonAdapter<Order> {
    /**
     * This field uses RewardAdapter.MyClickListener, which is a different type from the
     * MyClickListener nested in this class.
     */
    private RewardAdapter.MyClickListener mListener;

    public OrderListAdapter(Context context, List<Order> mDatas) {
        super(context, R.layout.item_reward_orderlist, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, Order item, int position) {
        if (!TextUtils.isEmpty(item.getOrder_sn())) {
            // The order number is given a fixed text prefix before the number.
            viewHolder.setText(R.id.tv_order_num, "订单号：" + item.getOrder_sn());
        }

        if (!TextUtils.isEmpty(item.getOrder_time())) {
            viewHolder.setText(R.id.tv_time, "" + item.getOrder_time());
        }
        if (!TextUtils.isEmpty(item.getOrder_goods_number() + "")) {
            viewHolder.setText(R.id.tv_num, "" + item.getOrder_goods_number());
        }

        // Sales and reward are cleared when empty, so a reused row shows no amounts from an
        // earlier order.
        if (!TextUtils.isEmpty(item.getGoods_amount())) {
            viewHolder.setText(R.id.tv_total_sales, "" + item.getGoods_amount());
        } else {
            viewHolder.setText(R.id.tv_total_sales, "");
        }
        if (!TextUtils.isEmpty(item.getTotal_reward())) {
            viewHolder.setText(R.id.tv_reward, "" + item.getTotal_reward());
        } else {
            viewHolder.setText(R.id.tv_reward, "");
        }

        // Settlement is computed only when both amounts are present; otherwise its view is
        // cleared.
        if (!TextUtils.isEmpty(item.getGoods_amount()) && !TextUtils.isEmpty(item.getTotal_reward())) {
            // amounts carry a leading currency sign, skip it before parsing
            double goods_amount = Double.parseDouble(item.getGoods_amount().substring(1, item.getGoods_amount().length()));
            double total_reward = Double.parseDouble(item.getTotal_reward().substring(1, item.getTotal_reward().length()));
            // These parses need each amount to be a sign character followed by a number.
            // Settlement is goods minus reward: 120.00 and 20.50 give 99.50.
            double total_settlement = goods_amount - total_reward;
            // The pattern "0.00" keeps two decimals and at least one integer digit, so 0.5 becomes
            // "0.50" and 99.499 becomes "99.50".
            DecimalFormat df = new DecimalFormat("0.00");
            viewHolder.setText(R.id.tv_total_settlement, "" + df.format(total_settlement));
        } else {
            viewHolder.setText(R.id.tv_total_settlement, "");
        }

        final TextView tv_detail=viewHolder.getView(R.id.tv_detail);

        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is read at tap time, so setClick may be called after rows are
                // bound. If no listener is set, a tap does nothing.
                if(mListener!=null){
                    // The position is read back from the view's tag, which is set just below on
                    // each bind. It therefore matches the item this view currently shows.
                    mListener.myOnClick((Integer) view.getTag(),view);
                }

            }
        });

        tv_detail.setTag(position);



    }

    public void setClick(RewardAdapter.MyClickListener listener) {
        mListener = listener;
    }

    /**
     * It has the same method shape as RewardAdapter.MyClickListener, but setClick accepts only
     * that other interface.
     */
    public interface MyClickListener {
        void myOnClick(Integer position, View view);
    }
}
