package com.zalverio.store.ui.mine;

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
 * Binds the annotated views of ModifyUsernameActivity from its layout, and clears them in unbind.
 */
public class ModifyUsernameActivity_ViewBinding implements Unbinder {
  private ModifyUsernameActivity target;

  @UiThread
  public ModifyUsernameActivity_ViewBinding(ModifyUsernameActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUsernameActivity_ViewBinding(ModifyUsernameActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the expected type.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv_act_modify_username, "field 'nbv'", NavigationBarView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_act_modify_username, "field 'et_username'", EditText.class);
    target.message_num = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'message_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUsernameActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.et_username = null;
    target.message_num = null;
  }
}
