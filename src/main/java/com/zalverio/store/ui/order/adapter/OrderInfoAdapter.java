/*
 * List adapter for the goods in an order. Each row shows the item's thumbnail, name, price,
 * quantity and reward, plus a commission when it is non-zero. A divider is shown on every row
 * except the last. Clicks on the drop-down area ask the optional OrderInfoListener to show a
 * reward popup, and clicks on the rest of the row ask it to open the goods.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class OrderInfoAdapter extends CommonAdapter<Goods> {

    private OrderInfoListener mListener;

    public OrderInfoAdapter(Context context, List<Goods> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }


    @Override
    public void convert(ViewHolder viewHolder, final Goods item, final int position) {
        String goods_thumb = item.getGoods_thumb();
        KLog.d(goods_thumb);
        // A thumbnail value that does not already start with "https:" gets that prefix prepended
        // before loading.
        if (!goods_thumb.startsWith("https:")) {
            goods_thumb = "https:" + goods_thumb;
        }
        ImageLoadUtils.loadImage(
                goods_thumb, R.drawable.shape_place_holder,
                R.drawable.shape_place_holder, 65, viewHolder.getImageView(R.id.iv_order_detail_item));

        final ImageView imageView = viewHolder.getImageView(R.id.iv_drop_down_order_detail_item);
        // The arrow ImageView is passed so the listener can anchor or update the popup against it.
        viewHolder.getView(R.id.ll_drop_down_order_detail_item).setOnClickListener(v -> {
            if (mListener != null)
                mListener.showRewardPopUpWindow(imageView, item);
        });
        View.OnClickListener onItemClick = v -> {
            int id = v.getId();
            // The listener is attached to the row's root view, and the arrow id is excluded so
            // only row clicks open the goods.
            if (id != R.id.iv_drop_down_order_detail_item && mListener != null) {//整个条点击
                mListener.turnToGoodsInfo(item);
            }
        };
        String countText = "数量：" + item.getGoods_number();
        viewHolder.setText(R.id.tv_detail_order_detail_item, item.getGoods_name())//标题
                .setText(R.id.tv_money_order_detail_item, item.getGoods_price_formated())//金额
                .setText(R.id.tv_num_order_detail_item, countText)//数量
                .setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE, R.id.horizontal_linet)
                .setEnable(!"0.00".equals(item.getTotal_reward()), R.id.iv_drop_down_order_detail_item);

        // The commission is compared after removing "￥". For example, "￥0.00" becomes "0.00",
        // parses to zero, and the row shows only the reward; a non-zero value appends " +" and the
        // original commission text.
        String commission = item.commission_formated.replace("￥", "").trim();
        if (TextUtils.isEmpty(commission) || Float.parseFloat(commission) == 0.00f) {
            viewHolder.setText(R.id.tv_reward_order_detail_item, item.getTotal_reward_formated());//收益
        } else {
            viewHolder.setText(R.id.tv_reward_order_detail_item, item.getTotal_reward_formated() + " +" + item.commission_formated);//收益
        }

        viewHolder.getConvertView().setOnClickListener(onItemClick);
    }

    public void setListener(OrderInfoListener listener) {
        mListener = listener;
    }

    public interface OrderInfoListener {
        void showRewardPopUpWindow(ImageView imageView, Goods goods);

        void getMoreGoods();

        void turnToGoodsInfo(Goods goods);
    }

}
