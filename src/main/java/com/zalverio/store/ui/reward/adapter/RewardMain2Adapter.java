/*
 * Renders the reward summary screen as a list of summary objects: total reward, total commissions
 * and withdrawal totals. Every item uses one layout that holds all three sections. convert chooses
 * the section from the item's runtime type, fills in its figures and wires its buttons to the
 * matching detail activities. The withdrawal section also allows the apply button only when the
 * balance is above 100.
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.RewardResponse.TotalCommissions;
import com.base.basesdk.data.response.RewardResponse.TotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalWithDraw;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.ApplyWithDrawActivity;
import com.zalverio.store.ui.reward.MyDivideActivity;
import com.zalverio.store.ui.reward.MyRewardActivity;
import com.zalverio.store.ui.reward.RecordConsumptionActivity;
import com.zalverio.store.ui.reward.RecordWithdrawActivity;

import java.util.List;

public class RewardMain2Adapter extends CommonAdapter<Object> {

    public RewardMain2Adapter(Context context, int layoutId, List<Object> datas) {
        // Every row is inflated from layout_reward_whole.
        super(context, R.layout.layout_reward_whole, datas);

    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {

        // All sections are hidden first, then the one matching the item's type is set VISIBLE.
        // Items of any other type leave every section hidden.
        holder.setVisibility(View.GONE, R.id.ll_my_reward)
                .setVisibility(View.GONE, R.id.ll_my_divide)
                .setVisibility(View.GONE, R.id.ll_my_withdraw);
        // The type checks run in order, and only the first match fills and shows a section.
        if (item instanceof TotalReward) {
            final TotalReward totalReward = (TotalReward) item;
            holder.setVisibility(View.VISIBLE, R.id.ll_my_reward)
                    .setText(R.id.reward_bonus, String.valueOf(totalReward.getTotal_income()))
                    .setText(R.id.reward_Coming_num, String.valueOf(totalReward.getComing_income()))
                    .setText(R.id.reward_into_account_num, String.valueOf(totalReward.getArrived_income()))
                    .setOnClickListener(R.id.reward_scan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This opens the reward detail screen with no extras.
                            mContext.startActivity(new Intent(mContext, MyRewardActivity.class));
                        }
                    });
        } else if (item instanceof TotalCommissions) {
            TotalCommissions totalCommissions = (TotalCommissions) item;
            holder.setVisibility(View.VISIBLE, R.id.ll_my_divide)
                    .setText(R.id.reward_divide, String.valueOf(totalCommissions.getTotal_income()))
                    .setText(R.id.reward_divide_Coming_num, String.valueOf(totalCommissions.getComing_income()))
                    .setText(R.id.reward_divide_account_num, String.valueOf(totalCommissions.getArrived_income()))
                    .setOnClickListener(R.id.reward_divide_scan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This opens the commission detail screen with no extras.
                            mContext.startActivity(new Intent(mContext, MyDivideActivity.class));
                        }
                    });
        } else if (item instanceof TotalWithDraw) {
            final TotalWithDraw totalWithDraw = (TotalWithDraw) item;
            // The balance is turned into a string once, and the click handler captures that
            // string. The threshold check and the extra passed to the next screen therefore both
            // use the value from the time the row was bound.
            final String mBalance = "" + totalWithDraw.getBalance();
            holder.setVisibility(View.VISIBLE, R.id.ll_my_withdraw)
                    .setText(R.id.reward_withdraw, mBalance)
                    .setText(R.id.apply_money, String.valueOf(totalWithDraw.getApply_money()))
                    .setText(R.id.paid_money, String.valueOf(totalWithDraw.getPaid_money()))
                    .setText(R.id.has_consumption, String.valueOf(totalWithDraw.getConsumed_money()))
                    .setOnClickListener(R.id.apply_withdraw, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The limit is strict: "100" or "100.00" only shows the toast, while
                            // "100.01" opens the apply screen.
                            if (Double.parseDouble(mBalance) <= 100) {
                                ToastUtils.showShort("余额大于100元才能提现");
                            } else {
                                Intent intent = new Intent(mContext, ApplyWithDrawActivity.class);
                                // The balance string travels under the key "reward_balance", so
                                // the apply screen has to read that key.
                                intent.putExtra("reward_balance", mBalance);
                                mContext.startActivity(intent);
                            }
                        }
                    })
                    .setOnClickListener(R.id.consumption_withdraw, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The consumption record list opens without extras.
                            mContext.startActivity(new Intent(mContext, RecordConsumptionActivity.class));
                        }
                    })
                    .setOnClickListener(R.id.record_withdraw, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The withdrawal record list opens without extras.
                            mContext.startActivity(new Intent(mContext, RecordWithdrawActivity.class));
                        }
                    });
        }

    }

}
