/*
 * Binds the four views of the group buy apply result screen to fields of
 * GroupBuyApplyResultActivity and nulls those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view. The two-argument constructor searches any root view
 * it is given. Each binding may be unbound only once.
 */
package com.zalverio.store.ui.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class GroupBuyApplyResultActivity_ViewBinding implements Unbinder {
  private GroupBuyApplyResultActivity target;

  @UiThread
  public GroupBuyApplyResultActivity_ViewBinding(GroupBuyApplyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyApplyResultActivity_ViewBinding(GroupBuyApplyResultActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from source or the view
    // found has a different type.
    target.mTvZalverioGroupBuyActApplyResult = Utils.findRequiredViewAsType(source, R.id.tv_zalverio_group_buy_act_apply_result, "field 'mTvZalverioGroupBuyActApplyResult'", TextView.class);
    target.mBtnResultFinish = Utils.findRequiredViewAsType(source, R.id.btn_group_act_apply_result, "field 'mBtnResultFinish'", Button.class);
    target.mTvTitleGroupBuyApplyEdit = Utils.findRequiredViewAsType(source, R.id.tv_title_group_buy_apply_edit, "field 'mTvTitleGroupBuyApplyEdit'", TextView.class);
    target.mTvReviewGroupBuyApplyEdit = Utils.findRequiredViewAsType(source, R.id.tv_review_time_group_buy_apply_edit, "field 'mTvReviewGroupBuyApplyEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyApplyResultActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvZalverioGroupBuyActApplyResult = null;
    target.mBtnResultFinish = null;
    target.mTvTitleGroupBuyApplyEdit = null;
    target.mTvReviewGroupBuyApplyEdit = null;
  }
}
