/*
 * Binds the ten views of the GroupBuyEditActivity edit form to the activity's fields, among them
 * the count field, the day row, the commit button and the scroll view, and nulls them on unbind.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be set. The two-argument form accepts any root view.
 */
package com.zalverio.store.ui.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.ReboundScrollView;

public class GroupBuyEditActivity_ViewBinding implements Unbinder {
  private GroupBuyEditActivity target;

  @UiThread
  public GroupBuyEditActivity_ViewBinding(GroupBuyEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyEditActivity_ViewBinding(GroupBuyEditActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from source or the view
    // has another type; ClearEditText2 and ReboundScrollView must match the classes used in the
    // layout.
    target.mTipsCountDayGroupBuyActEdit = Utils.findRequiredViewAsType(source, R.id.tips_count_day_group_buy_act_edit, "field 'mTipsCountDayGroupBuyActEdit'", TextView.class);
    target.mEtAdNumGroupBuyActEdit = Utils.findRequiredViewAsType(source, R.id.et_ad_num_group_buy_act_edit, "field 'mEtAdNumGroupBuyActEdit'", ClearEditText2.class);
    target.mTvCountDayGroupBuyActEdit = Utils.findRequiredViewAsType(source, R.id.tv_count_day_group_buy_act_edit, "field 'mTvCountDayGroupBuyActEdit'", TextView.class);
    target.mIvForward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'mIvForward'", ImageView.class);
    target.mAddDayGroupBuyActEdit = Utils.findRequiredViewAsType(source, R.id.add_day_group_buy_act_edit, "field 'mAddDayGroupBuyActEdit'", RelativeLayout.class);
    target.mBtnCommitGroupBuyActApply = Utils.findRequiredViewAsType(source, R.id.btn_commit_group_buy_act_apply, "field 'mBtnCommitGroupBuyActApply'", Button.class);
    target.mTvTipsRestDayGroupBuyActEdit = Utils.findRequiredViewAsType(source, R.id.tv_tips_rest_day_group_buy_act_edit, "field 'mTvTipsRestDayGroupBuyActEdit'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ReboundScrollView.class);
    target.mTvMoreDay = Utils.findRequiredViewAsType(source, R.id.tv_more_day, "field 'mTvMoreDay'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyEditActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree, so the activity must
    // not use these views afterwards.
    target.mTipsCountDayGroupBuyActEdit = null;
    target.mEtAdNumGroupBuyActEdit = null;
    target.mTvCountDayGroupBuyActEdit = null;
    target.mIvForward = null;
    target.mAddDayGroupBuyActEdit = null;
    target.mBtnCommitGroupBuyActApply = null;
    target.mTvTipsRestDayGroupBuyActEdit = null;
    target.mScrollView = null;
    target.mTvMoreDay = null;
    target.mTvContent = null;
  }
}
