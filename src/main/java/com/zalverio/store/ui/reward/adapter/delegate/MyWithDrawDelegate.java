/*
 * Renders the withdrawal card in a mixed reward list for TotalWithDraw items. It shows the balance
 * alongside the applied, paid and consumed amounts, and wires three buttons. One starts a
 * withdrawal application only when the balance is above 100, passing the balance along. The other
 * two open the consumption detail screen and the withdrawal record screen.
 */
package com.zalverio.store.ui.reward.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.RewardResponse.TotalWithDraw;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.ApplyWithDrawActivity;
import com.zalverio.store.ui.reward.RecordDetailActivity;
import com.zalverio.store.ui.reward.RecordWithdrawActivity;

import java.util.List;

/**
 * 提现
 */

public class MyWithDrawDelegate implements ItemViewDelegate<Object> {
    /**
     * This view-type number differs from the 1, 2 and 4 used by the sibling delegates.
     */
    public static final int VIEW_TYPE = 3;
    /**
     * Used to start all three target activities, so it must be able to launch activities.
     */
    private Context mContext;

    public MyWithDrawDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reward_with_draw_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Selection is by runtime type; the position is ignored.
        return item instanceof TotalWithDraw;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (item instanceof TotalWithDraw) {
            final TotalWithDraw myWithDraw = (TotalWithDraw) item;
            // The balance is kept as its string form. The same text is displayed, parsed for the
            // threshold check and passed to the next screen.
            final String mBalance = myWithDraw.getBalance() + "";
            holder.setText(R.id.reward_withdraw, mBalance)
                    .setText(R.id.apply_money, String.valueOf(myWithDraw.getApply_money()))
                    .setText(R.id.paid_money, String.valueOf(myWithDraw.getPaid_money()))
                    .setText(R.id.has_consumption, String.valueOf(myWithDraw.getConsumed_money()))
                    .setOnClickListener(R.id.apply_withdraw, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The limit is strict: a balance of exactly 100 only shows the toast,
                            // while 100.5 opens the application screen.
                            if (Double.parseDouble(mBalance) <= 100) {
                                ToastUtils.showShort("余额大于100元才能提现");
                            } else {
                                Intent intent = new Intent(mContext, ApplyWithDrawActivity.class);
                                // The balance reaches ApplyWithDrawActivity as a String extra
                                // under "reward_balance", not as a number.
                                intent.putExtra("reward_balance", mBalance);
                                mContext.startActivity(intent);
                            }
                        }

                    })
                    .setOnClickListener(R.id.consumption_withdraw, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the consumption detail screen with no extras.
                            mContext.startActivity(new Intent(mContext, RecordDetailActivity.class));
                        }
                    })
                    .setOnClickListener(R.id.record_withdraw, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the withdrawal record list, which needs no data from this
                            // card.
                            mContext.startActivity(new Intent(mContext, RecordWithdrawActivity.class));
                        }
                    });
        }
    }

    /**
     * Payload updates are ignored, so any change to the balance needs a full rebind.
     */
    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {

    }
}
