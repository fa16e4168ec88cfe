/*
 * Binds each ordered goods item to a recycler row showing its thumbnail, name, price, quantity and
 * reward text, and forwards taps to the OrderInfoListener set through setListener. A tap on the
 * drop-down area asks the listener for a reward pop-up anchored on the arrow image, and a tap on
 * the row asks it to open the goods.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class OrderInfoRecyclerAdapter extends CommonAdapter<Goods> {
    /**
     * Read when a tap happens, not at binding, so a listener set later still gets clicks; while it
     * is null, taps do nothing.
     */
    private OrderInfoListener mListener;


    public OrderInfoRecyclerAdapter(Context context, List<Goods> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, final Goods goods, int position) {

        String imgUrl = goods.getGoods_thumb();
        KLog.d(imgUrl);
        if (!imgUrl.startsWith("https:")) {
            imgUrl = "https:" + imgUrl;
        }
        ImageLoadUtils.loadImage(imgUrl, R.drawable.shape_place_holder, R.drawable.shape_place_holder, 65, holder.getImageView(R.id.iv_order_detail_item));

        final ImageView arrowImg = holder.getImageView(R.id.iv_drop_down_order_detail_item);
        holder.getView(R.id.ll_drop_down_order_detail_item).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showRewardPopUpWindow(arrowImg, goods);
            }
        });

        final View.OnClickListener onItemClick = v -> {
            if (v.getId() != R.id.iv_drop_down_order_detail_item) {
                if (mListener != null) {
                    mListener.turnToGoodsInfo(goods);
                }
            }
        };

        String num = "\u6570\u91cf\uff1a" + goods.getGoods_number();
        // The divider is hidden only on the last row. The arrow is disabled only when the total
        // reward is the exact string 0.00, so 0 or 0.0 leave it enabled.
        holder.setText(R.id.tv_detail_order_detail_item, goods.getGoods_name())
                .setText(R.id.tv_money_order_detail_item, goods.getGoods_price_formated())
                .setText(R.id.tv_num_order_detail_item, num)
                .setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE, R.id.horizontal_linet)
                .setEnable(!"0.00".equals(goods.getTotal_reward()), R.id.iv_drop_down_order_detail_item);

        // The escaped character is stripped so the rest parses as a number; the text shown below
        // keeps it.
        String tempcommission_formated = goods.commission_formated.replace("\uffe5", "");
        tempcommission_formated = tempcommission_formated.trim();
        // A zero commission shows only the total reward. An empty commission does the same.
        if (TextUtils.isEmpty(tempcommission_formated) || Float.parseFloat(tempcommission_formated) == 0) {
            holder.setText(R.id.tv_reward_order_detail_item, goods.getTotal_reward_formated());
        } else {
            // A reward of 10.00 with commission text C shows as 10.00 +C.
            holder.setText(R.id.tv_reward_order_detail_item, goods.getTotal_reward_formated() + " +" + goods.commission_formated);
        }
        holder.getConvertView().setOnClickListener(onItemClick);
    }

    public void setListener(OrderInfoListener listener) {
        mListener = listener;
    }

    public interface OrderInfoListener {
        void showRewardPopUpWindow(ImageView arrowImg, Goods goods);

        void turnToGoodsInfo(Goods goods);

        void getMoreGoods();
    }

}
