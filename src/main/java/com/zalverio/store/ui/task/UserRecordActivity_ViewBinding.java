/*
 * Binds the record screen's navigation bar and background container on top of the base list
 * bindings. The parent constructor runs first, so its views are bound before these two. unbind
 * clears this class's fields before handing off to super.unbind.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleOffsetLoadActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class UserRecordActivity_ViewBinding extends BasePtrStyleOffsetLoadActivity_ViewBinding {
  private UserRecordActivity target;

  @UiThread
  public UserRecordActivity_ViewBinding(UserRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRecordActivity_ViewBinding(UserRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.ll_whole = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'll_whole'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    UserRecordActivity target = this.target;
    // A second unbind throws here, before the parent's bindings are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.ll_whole = null;

    super.unbind();
  }
}
