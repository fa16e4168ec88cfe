/*
 * Binds one withdrawal record to each row of a list. The record's status code picks the status
 * label, its colour, and which of the arrival-time, payout-number and refusal-reason rows are
 * shown. The payout account is masked, and the other optional fields are written only when they
 * are non-empty. Each item carries an isOpen flag that survives rebinding. Tapping either the
 * toggle text or its icon flips the flag and rebinds the whole list, so the reason text expands or
 * collapses.
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.RewardResponse.WithDrawInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class WithdrawAdapter extends CommonAdapter<WithDrawInfo.ItemsBean> {

    public WithdrawAdapter(Context context, List<WithDrawInfo.ItemsBean> mDatas) {
        // Every row inflates this one layout; the status branches below only hide or show its
        // sub-rows.
        super(context, R.layout.item_reward_record_withdraw, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final WithDrawInfo.ItemsBean item, int position) {
        TextView money_state = (TextView) viewHolder.getView(R.id.money_state);
        RelativeLayout rl_arrived_time = (RelativeLayout) viewHolder.getView(R.id.rl_arrived_time);
        RelativeLayout rl_alipay_number = (RelativeLayout) viewHolder.getView(R.id.rl_alipay_number);
        RelativeLayout rl_refuse_reason = (RelativeLayout) viewHolder.getView(R.id.rl_refuse_reason);
        final TextView tv_reason_status = (TextView) viewHolder.getView(R.id.tv_reason_status);
        final ImageView iv_reason_status_icon = (ImageView) viewHolder.getView(R.id.reason_status_icon);
        final TextView tv_reason = (TextView) viewHolder.getView(R.id.tv_reason);
        viewHolder.setText(R.id.tv_money_arrived, "提现金额: " + item.getMoney());
        // Status codes are compared as strings: "1" is pending and "3" is rejected. Any other
        // code, including one not listed here, falls to the last branch and is shown as paid out,
        // with the arrival time and payout number visible.
        if (item.getStatus_code().equals("1")) {
            money_state.setText("正在提现");
            money_state.setTextColor(mContext.getResources().getColor(R.color.txt_gray_333333));
            rl_arrived_time.setVisibility(View.GONE);
            rl_alipay_number.setVisibility(View.GONE);
            rl_refuse_reason.setVisibility(View.GONE);
        } else if (item.getStatus_code().equals("3")) {
            money_state.setText("已驳回");
            money_state.setTextColor(mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40));
            // The refusal reason is only written in the rejected branch, where its row is also the
            // only one made visible.
            tv_reason.setText(item.getRefuse_reason());
            rl_arrived_time.setVisibility(View.GONE);
            rl_alipay_number.setVisibility(View.GONE);
            rl_refuse_reason.setVisibility(View.VISIBLE);
        } else {
            money_state.setText("已到账");
            money_state.setTextColor(mContext.getResources().getColor(R.color.bg_green_6CDA8C));
            rl_arrived_time.setVisibility(View.VISIBLE);
            rl_alipay_number.setVisibility(View.VISIBLE);
            rl_refuse_reason.setVisibility(View.GONE);
        }
        // An account longer than 3 characters keeps its first 3 and last 2 characters, so
        // "13812345678" becomes "138****78".
        if (!TextUtils.isEmpty(item.getPay_account()) && item.getPay_account().length() > 3) {
            viewHolder.setText(R.id.withdraw_to_where, "支付宝  " + item.getPay_account().substring(0, 3) + "****" + item.getPay_account().substring(item.getPay_account().length() - 2, item.getPay_account().length()));
        } else if (!TextUtils.isEmpty(item.getPay_account())) {
            viewHolder.setText(R.id.withdraw_to_where, "支付宝  " + item.getPay_account().substring(0, 1) + "****" + item.getPay_account().substring(item.getPay_account().length() - 2, item.getPay_account().length()));
        }
        // Each of these optional fields is written only when non-empty; otherwise the view is left
        // as it already is.
        if (!TextUtils.isEmpty(item.getPay_account_name())) {
            viewHolder.setText(R.id.payee, item.getPay_account_name());
        }
        if (!TextUtils.isEmpty(item.getApply_date())) {

            viewHolder.setText(R.id.tv_apply_time, item.getApply_date());
        }
        if (!TextUtils.isEmpty(item.getPay_time())) {
            viewHolder.setText(R.id.arrived_time, item.getPay_time());
        }
        if (!TextUtils.isEmpty(item.getPay_no())) {
            viewHolder.setText(R.id.alipay_number, item.getPay_no());
        }
        // isOpen is stored on the data item rather than the view, so the expanded state follows
        // the record when rows are recycled. This block reapplies the label, the icon and the
        // reason visibility on every bind.
        if (item.isOpen) {
            tv_reason_status.setText("收起");
            iv_reason_status_icon.setBackgroundResource(R.mipmap.refuse_reason_close);
            tv_reason.setVisibility(View.VISIBLE);
        } else {
            tv_reason_status.setText("展开");
            iv_reason_status_icon.setBackgroundResource(R.mipmap.refuse_reason_open);
            tv_reason.setVisibility(View.GONE);
        }
        // Both listeners flip the same flag. notifyDataSetChanged then rebinds every row, which
        // reruns the block above to show the new state.
        tv_reason_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isOpen) {
                    item.isOpen = false;
                } else {
                    item.isOpen = true;
                }
                notifyDataSetChanged();
            }
        });
        iv_reason_status_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isOpen) {
                    item.isOpen = false;
                } else {
                    item.isOpen = true;
                }
                notifyDataSetChanged();
            }
        });
    }
}
