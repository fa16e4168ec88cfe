/*
 * Binds each group-buy item that can be applied for to a list row. It fills name, group price,
 * reward and apply count, loads the thumbnail and shows a promo-material button only when the item
 * has material. Clicks on re-apply, material, the apply count and the goods name all forward the
 * row's item or goods id to the listener set by setListener. A click before a listener is set does
 * nothing.
 */
package com.zalverio.store.ui.groupbuy.adapter;

import android.content.Context;
import android.view.View;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.MyTextUtils;

import java.util.List;

/**
 * 可申请Adapter
 */

public class GroupGoodsAdapterForApplication extends CommonAdapter<GroupGoods> {

    private GroupGoodsForApplicationListener mListener;

    public GroupGoodsAdapterForApplication(Context context, int layoutId, List<GroupGoods> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GroupGoods groupGoods, int position) {
        final int contents_count = groupGoods.getContents_count();
        KLog.d(contents_count);
        // No material means no listener, which matches the material view being hidden below.
        View.OnClickListener onSpreadClick = (contents_count == 0) ? null : v -> {
            if (mListener != null) {
                mListener.onSpreadClick(v, groupGoods.getGoods_id());
            }
        };

        //重新申请
        View.OnClickListener onAgainClick = v -> {
            if (mListener != null) {
                mListener.onAgainClick(v, groupGoods);
            }
        };
        //已申请数量——弹出统计
        View.OnClickListener onRewardInfoListener = v -> {
            if (mListener != null) {
                mListener.onRewardInfo(v, groupGoods);
            }
        };

        //打开商品web页面
        View.OnClickListener OnGoodsWebClick = v -> {
            if (mListener != null) {
                mListener.onGoodsWebClick(v, groupGoods);
            }
        };
        String goods_thumb = groupGoods.getGoods_thumb();
        String group_price = groupGoods.getGroup_price();
        String reward_price = groupGoods.getReward_price();
        String applyText = groupGoods.getApply_number();
        // Row ids reuse the finished layout's naming, so the layout passed in must contain these
        // ids.
        ImageLoadUtils.loadImage(goods_thumb, R.drawable.shape_place_holder, R.drawable.shape_place_holder, 65, holder.getImageView(R.id.group_pic_group_buy_finish));
        // The group price gets a "￥" prefix, while the reward and apply count are shown as
        // received. The material view is set to GONE when the count is 0 but still gets its "(0)"
        // text.
        holder
                .setText(R.id.tv_goods_name_group_buy_finish, MyTextUtils.ToDBC(groupGoods.getGoods_name()))
                .setText(R.id.tv_group_price_group_buy_finish, "￥" + group_price)
                .setText(R.id.tv_reward_price_group_buy_finish, reward_price)
                .setText(R.id.tv_total_count_group_buy_finish, applyText)
                .setVisibility((contents_count == 0) ? View.GONE : View.VISIBLE, R.id.tv_material_group_buy_finish)
                .setText(R.id.tv_material_group_buy_finish, "推广素材(" + contents_count + ")")
                .setOnClickListener(R.id.tv_again_group_buy_finish, onAgainClick)
                .setOnClickListener(R.id.tv_material_group_buy_finish, onSpreadClick)
                .setOnClickListener(R.id.tv_current_group_buy_finish, onRewardInfoListener)
                .setOnClickListener(R.id.tv_goods_name_group_buy_finish, OnGoodsWebClick)
        ;

    }

    public void setListener(GroupGoodsForApplicationListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for this list: material, re-apply, goods page and the apply-count statistics
     * popup.
     */
    public interface GroupGoodsForApplicationListener {

        void onSpreadClick(View view, String goods_id);

        void onAgainClick(View view, GroupGoods goods);

        void onGoodsWebClick(View view, GroupGoods goods);

        void onRewardInfo(View view, GroupGoods goods);

    }

}
