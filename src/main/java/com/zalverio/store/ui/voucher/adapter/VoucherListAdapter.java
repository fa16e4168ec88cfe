/*
 * Binds CommissionBean bonus vouchers to list rows. The type fixed in the constructor selects the
 * presentation. Type 1 shows a red "use" button that opens VoucherUseDialog, whose confirm calls
 * the presenter with the voucher id. Every other type shows how many orders the voucher was
 * applied to, and its button opens CommissionOrderActivity. Type 3 also shows a used or expired
 * stamp. Both goods links open the voucher's use_url in WebViewActivity.
 */
package com.zalverio.store.ui.voucher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.voucher.CommissionBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.voucher.CommissionOrderActivity;
import com.zalverio.store.ui.voucher.contract.VoucherMainContract;
import com.zalverio.store.ui.voucher.dialog.VoucherUseDialog;

import java.util.List;

public class VoucherListAdapter extends CommonAdapter<CommissionBean>{
    /**
     * Constant for the adapter's lifetime. Both convert and the button's click handler branch on
     * it.
     */
    private int type;
    private final Context mContext;
    VoucherMainContract.Presenter presenter;

    public VoucherListAdapter(Context context, List<CommissionBean> mDatas, int voucher_type, VoucherMainContract.Presenter presenter){
        super(context, R.layout.item_voucher_list, mDatas);
        mContext = context;
        this.type = voucher_type;
        this.presenter = presenter;
    }

    @Override
    public void convert(ViewHolder holder, CommissionBean item, int position) {
        holder.setText(R.id.tv_name, item.commission_name);

        RelativeLayout rl_expire = (RelativeLayout) holder.getView(R.id.rl_expire);
        TextView name_percent = (TextView) holder.getView(R.id.name_percent);
        TextView tv_dec = (TextView) holder.getView(R.id.tv_dec);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView boundary_line = (TextView) holder.getView(R.id.boundary_line);
        TextView tv_use_object = (TextView) holder.getView(R.id.tv_use_object);
        LinearLayout ll_btn = (LinearLayout) holder.getView(R.id.ll_btn);
        TextView tv_btn = (TextView) holder.getView(R.id.tv_btn);
        ImageView iv_used = (ImageView) holder.getView(R.id.iv_used);

        TextView tvGoodSuit = (TextView) holder.getView(R.id.goods_suit);
        TextView tvGoodsExend = (TextView) holder.getView(R.id.goods_extend);

        // For example, a rate of 10 renders as "+10%".
        name_percent.setText("+" + item.rate + "%");
        tv_dec.setText("可用加成订单：" + item.number + "笔");

        tv_time.setText(item.use_start_time + " - " + item.use_end_time);
        // use_condition must be a numeric string, because parseFloat throws otherwise. "0" or
        // "0.00" shows the no-threshold text, while "50" shows that the voucher applies from 50
        // yuan.
        if (Float.parseFloat(item.use_condition) == 0f) {
            boundary_line.setText("无门槛");
        } else {
            boundary_line.setText("满" + item.use_condition + "元可用");
        }
        // Only a use_object of 1 means store-wide; any other value shows the restricted-goods
        // text.
        if (item.use_object == 1) {
            tv_use_object.setText("全场通用");
        } else {
            tv_use_object.setText("限定商品");
        }

        // Each branch sets the background, text, colour and expiry badge, so a recycled row never
        // keeps state from a different type.
        if (1 == type) {
            //红色使用按钮
            ll_btn.setBackgroundResource(R.drawable.shape_voucher_btn_red);
            tv_btn.setText("立即使用");
            tv_btn.setTextColor(mContext.getResources().getColor(R.color.bg_white));
            // An isExpire of 1 shows the expiring-soon badge; any other value hides it.
            if (item.isExpire == 1) {
                rl_expire.setVisibility(View.VISIBLE);
            } else {
                rl_expire.setVisibility(View.GONE);
            }
        } else {
            //红框已使用按钮
            ll_btn.setBackgroundResource(R.drawable.shape_voucher_btn_red_rect);
            tv_btn.setText("已加成"+item.used_number+"笔");
            tv_btn.setTextColor(mContext.getResources().getColor(R.color.bg_red_B62344));
            //即将过期标志不显示
            rl_expire.setVisibility(View.GONE);
        }

        if (3 == type) {
            //已使用，已过期图标显示
            iv_used.setVisibility(View.VISIBLE);
            // A used_time of 0 is treated as expired: the button is hidden and the overdue stamp
            // is shown. Otherwise the used stamp is shown and the button stays visible with its
            // used count.
            if (item.used_time == 0) {
                ll_btn.setVisibility(View.GONE);
                iv_used.setBackgroundResource(R.mipmap.voucher_overdue);
            } else {
                ll_btn.setVisibility(View.VISIBLE);
                iv_used.setBackgroundResource(R.mipmap.voucher_used);
            }
        } else {
            //已使用，已过期图标不显示
            iv_used.setVisibility(View.GONE);
        }

        // Both branches depend only on the adapter type, so every row in one adapter behaves the
        // same way when clicked.
        ll_btn.setOnClickListener(view -> {
            if (1 == type) {
                VoucherUseDialog dialog = new VoucherUseDialog(mContext);
                // The dialog is given the available order count and the rate text. Its confirm
                // listener submits the voucher's get_id to the presenter.
                dialog.bindData(item.number, item.rate + "%", new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        //提交使用加成券
                        presenter.PostUseCommission(item.get_id);
                    }
                });
                dialog.show();
            } else {
                Bundle bundle = new Bundle();
                // The voucher's get_id is passed under the key "order_id".
                bundle.putString("order_id", item.get_id);
                Intent intent = new Intent(mContext, CommissionOrderActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Both goods links open the same use_url, with refresh turned off and sharing turned on.
        tvGoodSuit.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("it_trigger_refresh", false);
            intent.putExtra("it_web_share", true);
            intent.putExtra("it_url", item.use_url);
            mContext.startActivity(intent);
        });

        tvGoodsExend.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("it_trigger_refresh", false);
            intent.putExtra("it_web_share", true);
            intent.putExtra("it_url", item.use_url);
            mContext.startActivity(intent);
        });

    }
}
