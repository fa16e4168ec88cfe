/*
 * Connects the three view fields of RewardNextEstimateActivity to their views by ID, and clears
 * them again on unbind.
 */
package com.zalverio.store.ui.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ExpandListView;
import com.zalverio.store.widget.NavigationBarView;

public class RewardNextEstimateActivity_ViewBinding implements Unbinder {
  private RewardNextEstimateActivity target;

  @UiThread
  public RewardNextEstimateActivity_ViewBinding(RewardNextEstimateActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardNextEstimateActivity_ViewBinding(RewardNextEstimateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view is not of the
    // stated class; the quoted field name appears in that error.
    target.mNvbGroupActReward = Utils.findRequiredViewAsType(source, R.id.nvb_group_act_reward, "field 'mNvbGroupActReward'", NavigationBarView.class);
    target.mRewardListGroupActReward = Utils.findRequiredViewAsType(source, R.id.reward_list_group_act_reward, "field 'mRewardListGroupActReward'", ExpandListView.class);
    target.mTvFinalGroupActReward = Utils.findRequiredViewAsType(source, R.id.tv_final_group_act_reward, "field 'mTvFinalGroupActReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardNextEstimateActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvbGroupActReward = null;
    target.mRewardListGroupActReward = null;
    target.mTvFinalGroupActReward = null;
  }
}
