/*
 * Binds each finished group-buy item to a list row. It formats the start and end times, loads the
 * thumbnail, fills the price, sales and income text, and picks what the left and middle buttons
 * show and do. That choice depends on whether the item has promo material (contents_count) and
 * whether it can be applied for again (is_application). Every click lambda captures the row's item
 * and forwards to the listener stored by setListener, so clicks do nothing until a listener is
 * set.
 */
package com.zalverio.store.ui.groupbuy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.MyTextUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

/**
 * 已完结group_applied列表
 */

public class GroupGoodsAdapterFinish extends CommonAdapter<GroupGoods> {

    /**
     * One listener is shared by all rows and read when a click happens, so setting it after
     * binding still takes effect.
     */
    private GroupGoodsFinishListener mListener;

    public GroupGoodsAdapterFinish(Context context, int layoutId, List<GroupGoods> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GroupGoods groupGoods, int position) {
        final int contents_count = groupGoods.getContents_count();
        final int is_application = groupGoods.getIs_application();
        // Any nonzero material count counts as having material, so the material action is offered
        // only then.
        final boolean isShowSpread = (contents_count != 0);
        View.OnClickListener onSpreadClick = isShowSpread ? v -> {
            if (mListener != null) {
                mListener.onSpreadClick(v, groupGoods.getGoods_id());
            }
        } : null;
        boolean isNotApplication = (is_application == 0);
        // An is_application of 0 leaves this null, and the middle branch below then never uses it.
        View.OnClickListener onAgainClick = isNotApplication ? null : v -> {
            if (mListener != null) {
                mListener.onAgainClick(v, groupGoods);
            }
        };


        View.OnClickListener onOrderListClick = v -> {
            if (mListener != null) {
                mListener.onGroupListClick(v, groupGoods.getGroup_id());
            }
        };

        View.OnClickListener OnGoodsWebClick = v -> {
            if (mListener != null) {
                mListener.onGoodsWebClick(v, groupGoods);
            }
        };

        //拼团时间处理
        long start_time = NumberFormatterUtils.parseLong(groupGoods.getStart_time());
        // The timestamps arrive as strings and are parsed before being formatted as GMT+8 dates.
        long end_time = NumberFormatterUtils.parseLong(groupGoods.getEnd_time());
        String real_start_time = TimeUtil.getGMT8TimeFormat(start_time, TimeUtil.DEFAULT_DATE_FORMAT2);
        String real_end_time = TimeUtil.getGMT8TimeFormat(end_time, TimeUtil.DEFAULT_DATE_FORMAT2);

        String goods_thumb = groupGoods.getGoods_thumb();
        ImageLoadUtils.loadImage(goods_thumb, R.drawable.shape_place_holder, R.drawable.shape_place_holder, 65, holder.getImageView(R.id.group_pic_group_buy_finish));
        String goods_name = groupGoods.getGoods_name();
        String group_price = groupGoods.getGroup_price();//拼团价格
        String sold_number = groupGoods.getSold_number();//售出数量
        String goods_amount = groupGoods.getGoods_amount();//吉品售价
        // A missing price shows as "0.00". A value without a dot gets ".00" added, so "12" becomes
        // "12.00", while "12.5" has a dot and is left unchanged.
        if (goods_amount == null) goods_amount = "0.00";
        if (!goods_amount.contains(".")) goods_amount = goods_amount.concat(".00");
        String income = groupGoods.getIncome();//总收入


        //入口文字
        String leftString = null;
        String midString = null;
        // The left icon starts as the material icon and is never reassigned, so the left button
        // always gets this drawable, while the middle icon stays 0 unless a branch sets it.
        int leftRes = R.mipmap.group_buy_btn_material;
        int midRes = 0;
        View.OnClickListener OnLeftClick = null;
        View.OnClickListener OnMidClick = null;

        // 0 and 8 are the View.VISIBLE and View.GONE values. The left button appears only when
        // re-applying is possible and material exists, because only then do both actions need a
        // slot.
        if (!isNotApplication && isShowSpread) {
            holder.setVisibility(0, R.id.tv_left_group_buy_finish);
        } else {
            holder.setVisibility(8, R.id.tv_left_group_buy_finish);
        }

        // The middle button appears if either action exists. With is_application 0 and no
        // material, both buttons are gone and their text and listeners stay null.
        if (!isNotApplication || isShowSpread) {
            holder.setVisibility(0, R.id.tv_middle_group_buy_finish);
        } else {
            holder.setVisibility(8, R.id.tv_middle_group_buy_finish);
        }


        // With is_application 0 and 3 materials, the middle slot shows "推广素材(3)" and opens the
        // material.
        if (isNotApplication && isShowSpread) {
            midRes = R.mipmap.group_buy_btn_material;
            midString = "推广素材(" + contents_count + ")";
            OnMidClick = onSpreadClick;
        }

        // With is_application 1 and 3 materials, the middle slot becomes "重新申请" and the material
        // entry moves to the left slot. With 0 materials, the left text stays null and the left
        // button is hidden.
        if (!isNotApplication) {
            midRes = R.mipmap.group_buy_btn_again;
            midString = "重新申请";
            OnMidClick = onAgainClick;
            if (isShowSpread) {
                leftString = "推广素材(" + contents_count + ")";
                OnLeftClick = onSpreadClick;
            }
        }


        // A resource id of 0 turns into a null drawable instead of a resource lookup.
        Drawable drawableLeft = (leftRes == 0) ? null : mContext.getResources().getDrawable(leftRes);
        Drawable drawable = (midRes == 0) ? null : mContext.getResources().getDrawable(midRes);

        // Both buttons get a drawable, text and listener on every bind, nulls included, not only
        // in the branches that set them.
        holder
                .setText(R.id.tv_start_time_group_buy, real_start_time)
                .setText(R.id.tv_end_time_group_buy, real_end_time)
                .setText(R.id.tv_goods_name_group_buy_finish, MyTextUtils.ToDBC(goods_name))
                .setText(R.id.tv_group_price_group_buy_finish, group_price)
                .setText(R.id.tv_solder_out_group_buy_finish, sold_number)
                .setText(R.id.tv_solder_price_group_buy_finish, goods_amount)
                .setText(R.id.tv_total_price_group_buy_finish, income)

                .setOnClickListener(R.id.tv_order_list_group_buy_finish, onOrderListClick)

                .setTxtDrawableLeft(R.id.tv_left_group_buy_finish, drawableLeft)
                .setText(R.id.tv_left_group_buy_finish, leftString)
                .setOnClickListener(R.id.tv_left_group_buy_finish, OnLeftClick)

                .setTxtDrawableLeft(R.id.tv_middle_group_buy_finish, drawable)
                .setText(R.id.tv_middle_group_buy_finish, midString)
                .setOnClickListener(R.id.tv_middle_group_buy_finish, OnMidClick)
                .setOnClickListener(R.id.tv_goods_name_group_buy_finish, OnGoodsWebClick)
        ;

    }

    public void setListener(GroupGoodsFinishListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks a screen implements to handle row actions. Material and order-list clicks pass
     * only the goods id or group id, while re-apply and name clicks pass the whole item.
     */
    public interface GroupGoodsFinishListener {

        void onSpreadClick(View view, String goods_id);

        void onAgainClick(View view, GroupGoods goods);

        void onGroupListClick(View view, String group_id);

        void onGoodsWebClick(View view, GroupGoods goods);

    }

}
