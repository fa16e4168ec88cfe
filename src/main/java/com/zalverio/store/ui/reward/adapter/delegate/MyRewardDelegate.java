/*
 * Renders the my-reward summary card in a mixed reward list. It claims only TotalReward items and
 * shows the total, coming and arrived income. A tap on the view button opens MyRewardActivity.
 */
package com.zalverio.store.ui.reward.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.RewardResponse.TotalReward;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.MyRewardActivity;

import java.util.List;

/**
 * 我的奖励
 */

public class MyRewardDelegate implements ItemViewDelegate<Object> {
    /**
     * This view-type number differs from the 2, 3 and 4 used by the sibling delegates.
     */
    public static final int VIEW_TYPE = 1;
    /**
     * Used to start MyRewardActivity, so it must be a context able to launch activities.
     */
    private Context mContext;

    public MyRewardDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reward_my_reward_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Selection is by runtime type only; no other delegate may also claim TotalReward.
        return item instanceof TotalReward;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Guards the cast so items of any other type are skipped.
        if (item instanceof TotalReward) {
            TotalReward myReward = (TotalReward) item;
            // The amounts are printed as-is via String.valueOf, and the chained setters return the
            // same holder.
            holder.setText(R.id.reward_bonus, String.valueOf(myReward.getTotal_income()))
                    .setText(R.id.reward_Coming_num, String.valueOf(myReward.getComing_income()))
                    .setText(R.id.reward_into_account_num, String.valueOf(myReward.getArrived_income()))
                    .setOnClickListener(R.id.reward_scan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, MyRewardActivity.class));
                        }
                    });
        }
    }

    /**
     * Partial refreshes with payloads are ignored.
     */
    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {

    }
}
