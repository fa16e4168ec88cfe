/*
 * Fills one card per withdrawal request from CollegeCommission, showing status, amount,
 * destination account, holder name and application time. Status 1 marks a pending withdrawal,
 * shown in red with the payment-time and payment-number rows hidden. Any other status is shown as
 * received in green, with both rows visible and filled. Visibility is set in both branches so
 * recycled rows never keep the previous card's state.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeCommission;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class CommissionDrawAdapter extends CommonAdapter<CollegeCommission> {
    public CommissionDrawAdapter(Context context, List<CollegeCommission> mDatas) {
        super(context, R.layout.item_college_commission_draw, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, CollegeCommission item, int position) {
        TextView tv_status = viewHolder.getView(R.id.tv_status);
        TextView tv_money = viewHolder.getView(R.id.tv_money);
        TextView tv_account = viewHolder.getView(R.id.tv_account);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        TextView tv_apply_time = viewHolder.getView(R.id.tv_apply_time);
        View rl_pay_time = viewHolder.getView(R.id.rl_pay_time);
        TextView tv_pay_time = viewHolder.getView(R.id.tv_pay_time);
        View rl_pay_no = viewHolder.getView(R.id.rl_pay_no);
        TextView tv_pay_no = viewHolder.getView(R.id.tv_pay_no);
        if (item.status == 1) {
            tv_status.setText("正在提现");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40));
            rl_pay_time.setVisibility(View.GONE);
            rl_pay_no.setVisibility(View.GONE);
        } else {
            tv_status.setText("已到账");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_green_6CDA8C));
            rl_pay_time.setVisibility(View.VISIBLE);
            rl_pay_no.setVisibility(View.VISIBLE);
            String pay_time = item.pay_time;
            String pay_no = item.pay_no;
            tv_pay_time.setText(pay_time);
            tv_pay_no.setText(pay_no);
        }
        // The amount string is shown unchanged after a fixed label and currency sign, for example
        // money "50.00" gives "提现金额: ¥50.00".
        String money = item.money;
        tv_money.setText("提现金额: ¥" + money);
        String account = item.account;
        // Type 1 prefixes the account with the Alipay label and type 2 with the WeChat label. Any
        // other type leaves the raw account text.
        if (item.type == 1) {
            account = "支付宝 " + account;
        } else if (item.type == 2) {
            account = "微信 " + account;
        }
        tv_account.setText(account);
        String account_name = item.account_name;
        tv_name.setText(account_name);
        String apply_time = item.apply_time;
        tv_apply_time.setText(apply_time);
    }


}
