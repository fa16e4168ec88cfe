/*
 * Binds the navigation bar field of the group buy list screen to its view and clears it again on
 * unbind, after the base binding has handled the inherited fields.
 */
package com.zalverio.store.ui.groupbuy;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class GroupBuyListActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private GroupBuyListActivity target;

  @UiThread
  public GroupBuyListActivity_ViewBinding(GroupBuyListActivity target) {
    // With no source view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyListActivity_ViewBinding(GroupBuyListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or it is of a different type.
    target.mNvbGroupActList = Utils.findRequiredViewAsType(source, R.id.nvb_group_act_list, "field 'mNvbGroupActList'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    GroupBuyListActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvbGroupActList = null;

    super.unbind();
  }
}
