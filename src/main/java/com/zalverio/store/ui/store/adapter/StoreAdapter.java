/*
 * Renders each group-buy goods item as a store row and sends its taps to other screens. convert
 * fills in the image, age, pre-settlement price, promotional-material count, group-buy button,
 * share action and sold count. It then sets the title, retail price, sold count and stock texts
 * together. Branches set visibility, text or listeners for both outcomes, because recycled rows
 * would otherwise keep the previous item's state. Taps start activities with the item's data as
 * extras: the goods id for promotions and orders, the reward list and notice for the price
 * estimate, and the whole item for the group-buy application.
 */
package com.zalverio.store.ui.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.groupbuy.GroupApplyActivity;
import com.zalverio.store.ui.groupbuy.GroupBuyMainActivityActivity;
import com.zalverio.store.ui.groupbuy.RewardNextEstimateActivity;
import com.zalverio.store.ui.order.OrderListActivity;
import com.zalverio.store.ui.store.PromoteActivity;
import com.zalverio.store.widget.popup.SharePopWindows;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends CommonAdapter<GroupGoods> {

    public StoreAdapter(Context context, List<GroupGoods> datas) {
        super(context, R.layout.item_store, datas);
    }

    @Override
    public void convert(ViewHolder holder, final GroupGoods item, int position) {
        final TextView bulkTv = (TextView) holder.getView(R.id.bulk_tv);
        final TextView promotionalTv = (TextView) holder.getView(R.id.promotional_tv);
        SimpleDraweeView mImg = (SimpleDraweeView) holder.getView(R.id.img);
        mImg.setImageURI(item.getImg());

        //适合年龄
        if (item.getRecommend_age() != null && !(item.getRecommend_age().equals(""))) {
            holder.setViewVisible(R.id.age_layout).setText(R.id.age_tv, item.getRecommend_age());
        } else {
            holder.setViewGone(R.id.age_layout);
        }

        //预结算价格
        if (item.getReward_price() != null && !(item.getReward_price().equals(""))) {
            holder.setText(R.id.settlement_price_tv, item.getReward_price());
        } else {
            holder.setText(R.id.settlement_price_tv,"￥0.00");
        }

        // A count of zero or less hides the promotional-material link. A count of 3, for example,
        // shows "推广素材(3)".
        if (item.getContents_count() <= 0) {
            holder.setViewGone(R.id.promotional_tv);

        } else {
             holder.setViewVisible(R.id.promotional_tv).setText(R.id.promotional_tv, "推广素材(" + item.getContents_count() + ")");

        }

        //判断是否行团，设置团购行为
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (item.getIs_group().equals("0")) {
            bulkTv.setVisibility(View.GONE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

        } else if (item.getIs_group().equals("1")) {
            bulkTv.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            //团购申请状态 0 未申请
            if (item.getGroup_applied_status() == 0) {
                holder.setViewVisible(R.id.bulk_tv).setText(R.id.bulk_tv, "申请团购");
                bulkTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.store_apply, 0, 0, 0);
                bulkTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //申请团购
                        Bundle bundle = new Bundle();
                        // The whole item travels to the application screen as a Serializable extra
                        // under "it_group_goods".
                        bundle.putSerializable("it_group_goods", item);
                        Intent intent = new Intent(mContext, GroupApplyActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }
                });
            } else {
                holder.setViewVisible(R.id.bulk_tv).setText(R.id.bulk_tv, "查看团购");
                bulkTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.store_look, 0, 0, 0);
                bulkTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //查看团购
                        Intent intent = new Intent(mContext, GroupBuyMainActivityActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        // Applying the params on every bind replaces whatever params a recycled row carried.
        promotionalTv.setLayoutParams(params);

        //预结算价格布局的点击事件
        holder.getView(R.id.layout2).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RewardNextEstimateActivity.class);
            // The cast to ArrayList makes putExtra take the Serializable overload, and it requires
            // the reward list to be an ArrayList at runtime.
            intent.putExtra("it_reward_list", (ArrayList) item.getAll_reward_price());
            intent.putExtra("it_reward_notice", item.getReward_price_notice());
            mContext.startActivity(intent);
        });

        //推广素材的点击事件
        promotionalTv.setOnClickListener(view ->{
            Intent intent = new Intent(mContext, PromoteActivity.class);
            intent.putExtra("data_key", item.getGoods_id());
            mContext.startActivity(intent);
        } );

        //分享事件
        holder.getView(R.id.share_tv).setOnClickListener(view -> {
                Bundle bundle=new Bundle();
                bundle.putSerializable("share_from_books",item);
                SharePopWindows mPopWindows=new SharePopWindows(mContext, 1);
                mPopWindows.show(mContext,holder.getView(R.id.share_tv),bundle);
        });


        final TextView soldTv = (TextView) holder.getView(R.id.sold_tv);
        int soldQuantity = item.getTotal_number();
        // With nothing sold, the count is shown in black and its listener is cleared, so a
        // recycled row cannot open an order list. Otherwise the count is blue and opens the order
        // list for this goods id.
        if (soldQuantity == 0) {
            soldTv.setTextColor(mContext.getResources().getColor(R.color.app_black));
            soldTv.setOnClickListener(null);
        } else {
            soldTv.setTextColor(mContext.getResources().getColor(R.color.bg_blue));
            soldTv.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.putExtra("it_goods_id", item.getGoods_id());
                mContext.startActivity(intent);
            });
        }
        // The sold count is concatenated with "" to pass the int as text.
        holder.setText(R.id.title_name, item.getGoods_name()).setText(R.id.retail_price_tv, item.getShop_price()).setText(R.id.sold_tv, "" + item.getTotal_number()).setText(R.id.inventory_tv, item.getGoods_number());

    }
}
