/*
 * Fills each list-view row with one reward entry: its level number, goods count, reward price and
 * formatted commission, each written into its own text view.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;

import com.base.basesdk.data.response.orderResponse.Reward;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class RewardListAdapter extends CommonAdapter<Reward> {

    public RewardListAdapter(Context context, List<Reward> mDatas, int itemLayoutId) {
        // This base class takes the data before the layout id, the reverse of the recycler base
        // class.
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, Reward item, int position) {
        viewHolder.setText(R.id.suit_num_reward_list, item.getReward_level_number())
                .setText(R.id.count_num_reward_list, item.getGoods_number())
                .setText(R.id.reward_money_reward_list, item.getReward_price())
                .setText(R.id.reward_money_reward_commission, item.commission_formated);
    }
}
