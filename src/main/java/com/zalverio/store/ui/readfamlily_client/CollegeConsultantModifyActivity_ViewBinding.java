/*
 * Looks up a navigation bar, a text input and a text view under a root view and stores them on a
 * CollegeConsultantModifyActivity. unbind() nulls those fields and the stored activity.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the @BindView fields of CollegeConsultantModifyActivity; unbind clears them again.
 */
public class CollegeConsultantModifyActivity_ViewBinding implements Unbinder {
  private CollegeConsultantModifyActivity target;

  @UiThread
  public CollegeConsultantModifyActivity_ViewBinding(CollegeConsultantModifyActivity target) {
    // The decor view is the root, so this form works only after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeConsultantModifyActivity_ViewBinding(CollegeConsultantModifyActivity target, View source) {
    this.target = target;

    // The ids differ from the field names (nbv_act_modify_username for nbv, et_act_modify_username
    // for et_username), so both sides must be kept in step when renaming.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv_act_modify_username, "field 'nbv'", NavigationBarView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_act_modify_username, "field 'et_username'", EditText.class);
    target.message_num = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'message_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeConsultantModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the reference null, a repeated unbind() throws above.
    this.target = null;

    target.nbv = null;
    target.et_username = null;
    target.message_num = null;
  }
}
