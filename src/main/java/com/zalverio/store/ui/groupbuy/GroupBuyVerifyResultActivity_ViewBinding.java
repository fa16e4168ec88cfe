package com.zalverio.store.ui.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * ButterKnife binding for GroupBuyVerifyResultActivity (written like the generated ones beside it,
 * since the build runs no annotation processor). It assigns the @BindView fields from group_buy_act_verify_result.
 */
public class GroupBuyVerifyResultActivity_ViewBinding implements Unbinder {
  private GroupBuyVerifyResultActivity target;

  @UiThread
  public GroupBuyVerifyResultActivity_ViewBinding(GroupBuyVerifyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyVerifyResultActivity_ViewBinding(GroupBuyVerifyResultActivity target, View source) {
    this.target = target;

    target.mTvReasonGroupBuyVerifyResult = Utils.findRequiredViewAsType(source, R.id.tv_reason_group_buy_verify_result, "field 'mTvReasonGroupBuyVerifyResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyVerifyResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReasonGroupBuyVerifyResult = null;
  }
}
