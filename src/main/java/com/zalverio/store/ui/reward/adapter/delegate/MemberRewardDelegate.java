/*
 * Renders the member-reward card in a mixed reward list. It claims only PlusTotalReward items,
 * shows their total income, and opens MemberRewardActivity when the view button is tapped.
 */
package com.zalverio.store.ui.reward.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.RewardResponse.PlusTotalReward;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.MemberRewardActivity;

import java.util.List;

/**
 * 会员奖励
 */

public class MemberRewardDelegate implements ItemViewDelegate<Object> {
    /**
     * This view-type number differs from the 1, 2 and 3 used by the other reward delegates.
     */
    public static final int VIEW_TYPE = 4;
    /**
     * Used to start the detail activity, so it must be a context able to launch activities.
     */
    private Context mContext;

    public MemberRewardDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reward_member_reward_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Selection is by runtime type alone; the position is ignored.
        return item instanceof PlusTotalReward;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The type check is repeated so the cast is guarded even if convert is called with another
        // item.
        if (item instanceof PlusTotalReward) {
            PlusTotalReward myReward = (PlusTotalReward) item;
            holder.setText(R.id.reward_bonus, String.valueOf(myReward.getTotal_income()))
                    .setOnClickListener(R.id.reward_scan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, MemberRewardActivity.class));
                        }
                    });
        }
    }

    /**
     * Payload updates do nothing here, so partial refreshes leave the card unchanged.
     */
    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {

    }
}
