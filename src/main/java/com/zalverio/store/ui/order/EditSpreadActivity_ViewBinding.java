/*
 * Finds the activity's four views by id, stores them in its fields, and clears them again on
 * unbind.
 */
package com.zalverio.store.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class EditSpreadActivity_ViewBinding implements Unbinder {
  private EditSpreadActivity target;

  @UiThread
  public EditSpreadActivity_ViewBinding(EditSpreadActivity target) {
    // Searches from the window's decor view, so the layout must already be set;
    // findRequiredViewAsType throws if an id is missing or has another type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSpreadActivity_ViewBinding(EditSpreadActivity target, View source) {
    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv_order_act_edit_spread, "field 'mNbv'", NavigationBarView.class);
    target.mEtActModifySignature = Utils.findRequiredViewAsType(source, R.id.et_act_modify_signature, "field 'mEtActModifySignature'", EditText.class);
    target.mTvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'mTvMessageNum'", TextView.class);
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'mRlEdit'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EditSpreadActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mEtActModifySignature = null;
    target.mTvMessageNum = null;
    target.mRlEdit = null;
  }
}
