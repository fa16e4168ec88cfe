/*
 * Shows a list of reward tiers passed in the launching intent, plus an optional closing notice.
 * RewardAdapter shows the price for tiers from the first entry up to the last one in an unbroken
 * run of non-empty prices, and a lock icon for all later tiers. No presenter is used; all data
 * comes from the intent extras.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupReward;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.widget.ExpandListView;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

public class RewardNextEstimateActivity extends UBaseActivity {


    @BindView(R.id.nvb_group_act_reward)
    NavigationBarView mNvbGroupActReward;
    @BindView(R.id.reward_list_group_act_reward)
    ExpandListView mRewardListGroupActReward;
    @BindView(R.id.tv_final_group_act_reward)
    TextView mTvFinalGroupActReward;
    private ArrayList<GroupReward> mList;
    private String rewardNotice;

    @Override
    public int onSetLayoutId() {
        return R.layout.group_buy_act_reward_next;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        // Both values come only from the intent extras "it_reward_list" and "it_reward_notice";
        // the cast assumes the serialized extra is an ArrayList of GroupReward.
        mList = (ArrayList<GroupReward>) getIntent().getSerializableExtra("it_reward_list");
        rewardNotice = getIntent().getStringExtra("it_reward_notice");

        RewardAdapter adapter = new RewardAdapter(mContext, mList, R.layout.item_group_buy_reward);
        mRewardListGroupActReward.setAdapter(adapter);
        // The notice is skipped when it is empty or is the literal text "null", leaving the
        // layout's default text.
        if (!TextUtils.isEmpty(rewardNotice) && !rewardNotice.equals("null")) {
            mTvFinalGroupActReward.setText(rewardNotice);
        }
    }

    @Override
    public void bindEvent() {

    }

    private class RewardAdapter extends CommonAdapter<GroupReward> {

        /**
         * Index of the last unlocked tier; -1 means it has not been computed yet.
         */
        private int lastIndex = -1;

        public RewardAdapter(Context context, List<GroupReward> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, GroupReward groupReward, int position) {
            // The level label prefers goods_level and falls back to getLevel() when goods_level is
            // empty. Rows up to lastIndex are enabled and show their price; later rows show the
            // lock.
            String level = groupReward.getLevel();
            String price = groupReward.getPrice();
            // computes lastIndex on first use
            isCurrentVisible(position);

            viewHolder.setText(R.id.tv_level_item_reward, TextUtils.isEmpty(groupReward.goods_level) ? level : groupReward.goods_level)
                    .setText(R.id.tv_price_item_reward, price)
                    .setText(R.id.user_level_tv, groupReward.user_level)
                    .setEnable(position <= lastIndex, R.id.tv_level_item_reward)
                    .setEnable(position <= lastIndex, R.id.user_level_tv)
                    .setVisibility(position <= lastIndex ? View.VISIBLE : View.INVISIBLE, R.id.tv_price_item_reward)
                    .setVisibility(position > lastIndex ? View.VISIBLE : View.INVISIBLE, R.id.lock_item_reward);
        }

        /**
         * Counts the leading entries whose price is non-empty and stops at the first empty one.
         * For example, prices "10", "20", "" give a count of 2, so lastIndex is 1 and rows 0 and 1
         * unlock. If the first price is empty, lastIndex stays -1, the count is redone on every
         * call, and every row is locked. The boolean result is not used by convert.
         */
        private boolean isCurrentVisible(int position) {
            if (lastIndex == -1) {
                int temp = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (!TextUtils.isEmpty(mList.get(i).getPrice())) {
                        temp++;
                    } else {
                        break;
                    }
                }
                lastIndex = temp - 1;
            }

            return position == lastIndex;
        }
    }
}
