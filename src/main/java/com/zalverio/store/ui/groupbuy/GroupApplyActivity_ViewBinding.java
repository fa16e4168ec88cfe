/*
 * Connects GroupApplyActivity's view fields to the views in its layout and later disconnects them.
 * The constructors look up each view by id under a root view and store it into the matching field
 * of the target. unbind nulls every one of those fields and forgets the target. Binding has to
 * happen after the activity's layout is set, and unbind can be called once per binding.
 */
package com.zalverio.store.ui.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ReboundScrollView;

public class GroupApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between binding and unbind; unbind uses null here to detect a second call.
   */
  private GroupApplyActivity target;

  @UiThread
  public GroupApplyActivity_ViewBinding(GroupApplyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupApplyActivity_ViewBinding(GroupApplyActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent under
    // source or the view is not of the given class, and the quoted field name appears in that
    // error. Any field added here needs a matching null assignment in unbind.
    target.mGroupPicGroupBuyFinish = Utils.findRequiredViewAsType(source, R.id.group_pic_group_buy_finish, "field 'mGroupPicGroupBuyFinish'", ImageView.class);
    target.mTvGoodsNameGroupBuyFinish = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_group_buy_finish, "field 'mTvGoodsNameGroupBuyFinish'", TextView.class);
    target.mTvGroupPriceGroupBuyFinish = Utils.findRequiredViewAsType(source, R.id.tv_group_price_group_buy_finish, "field 'mTvGroupPriceGroupBuyFinish'", TextView.class);
    target.mTvRewardPriceGroupBuyFinish = Utils.findRequiredViewAsType(source, R.id.tv_reward_price_group_buy_finish, "field 'mTvRewardPriceGroupBuyFinish'", TextView.class);
    target.mTvNumApplyGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.tv_num_apply_group_buy_act_apply, "field 'mTvNumApplyGroupBuyActApply'", TextView.class);
    target.mEtNumApplyGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.et_num_apply_group_buy_act_apply, "field 'mEtNumApplyGroupBuyActApply'", ClearEditText2.class);
    target.mIvForwardGroupBuyActEdit = Utils.findRequiredViewAsType(source, R.id.iv_forward_group_buy_act_edit, "field 'mIvForwardGroupBuyActEdit'", ImageView.class);
    target.mRlChooseStartTimeGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.rl_choose_start_time_group_buy_act_apply, "field 'mRlChooseStartTimeGroupBuyActApply'", RelativeLayout.class);
    target.mIvForward2GroupBuyActEdit = Utils.findRequiredViewAsType(source, R.id.iv_forward2_group_buy_act_edit, "field 'mIvForward2GroupBuyActEdit'", ImageView.class);
    target.mRlGroupCountDaysGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.rl_group_count_days_group_buy_act_apply, "field 'mRlGroupCountDaysGroupBuyActApply'", RelativeLayout.class);
    target.mTvAlreadyAppliedGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.tv_already_applied_group_buy_act_apply, "field 'mTvAlreadyAppliedGroupBuyActApply'", TextView.class);
    target.mBtnCommitGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.btn_commit_group_buy_act_apply, "field 'mBtnCommitGroupBuyActApply'", Button.class);
    target.mTvStartTimeGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.tv_start_time_group_buy_act_apply, "field 'mTvStartTimeGroupBuyActApply'", TextView.class);
    target.mTvDayCountGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.tv_day_count_group_buy_act_apply, "field 'mTvDayCountGroupBuyActApply'", TextView.class);
    // Ids and fields are paired explicitly here, and the names do not always match;
    // mNavigationBarView, for example, is bound from nvb_group_act_apply.
    target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_group_act_apply, "field 'mNavigationBarView'", NavigationBarView.class);
    // The two reward-info views come from ids with different suffixes, group_buy_finish and
    // group_buy_apply, yet both must exist under the same source.
    target.mIvRewardInfo = Utils.findRequiredViewAsType(source, R.id.iv_reward_info_group_buy_finish, "field 'mIvRewardInfo'", ImageView.class);
    target.mLlRewardInfo = Utils.findRequiredViewAsType(source, R.id.ll_reward_info_group_buy_apply, "field 'mLlRewardInfo'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ReboundScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so the binding drops its
    // reference while the views are still nulled through the local.
    GroupApplyActivity target = this.target;
    // A second unbind finds null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eighteen fields the constructor set, so the activity keeps no references to
    // its views after unbind.
    target.mGroupPicGroupBuyFinish = null;
    target.mTvGoodsNameGroupBuyFinish = null;
    target.mTvGroupPriceGroupBuyFinish = null;
    target.mTvRewardPriceGroupBuyFinish = null;
    target.mTvNumApplyGroupBuyActApply = null;
    target.mEtNumApplyGroupBuyActApply = null;
    target.mIvForwardGroupBuyActEdit = null;
    target.mRlChooseStartTimeGroupBuyActApply = null;
    target.mIvForward2GroupBuyActEdit = null;
    target.mRlGroupCountDaysGroupBuyActApply = null;
    target.mTvAlreadyAppliedGroupBuyActApply = null;
    target.mBtnCommitGroupBuyActApply = null;
    target.mTvStartTimeGroupBuyActApply = null;
    target.mTvDayCountGroupBuyActApply = null;
    target.mNavigationBarView = null;
    target.mIvRewardInfo = null;
    target.mLlRewardInfo = null;
    target.mScrollView = null;
  }
}
