/*
 * Butter Knife binding for the password screen: it looks up the navigation bar, the save button,
 * both password fields and the four eye icons in the view tree and assigns them to the activity's
 * fields, then clears every one of them in unbind.
 */
package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so the
    // layout must contain all eight ids with these types.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.mTv_pwd_save = Utils.findRequiredViewAsType(source, R.id.tv_act_modify_pwd_save, "field 'mTv_pwd_save'", TextView.class);
    target.et_old = Utils.findRequiredViewAsType(source, R.id.et_act_modify_pwd_old, "field 'et_old'", ClearEditText.class);
    target.et_new = Utils.findRequiredViewAsType(source, R.id.et_act_modify_pwd_new, "field 'et_new'", ClearEditText.class);
    target.mIvHideOld = Utils.findRequiredViewAsType(source, R.id.iv_hide_old, "field 'mIvHideOld'", ImageView.class);
    target.mIvShowOld = Utils.findRequiredViewAsType(source, R.id.iv_show_old, "field 'mIvShowOld'", ImageView.class);
    target.mIvHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'mIvHide'", ImageView.class);
    target.mIvShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'mIvShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.nbv = null;
    target.mTv_pwd_save = null;
    target.et_old = null;
    target.et_new = null;
    target.mIvHideOld = null;
    target.mIvShowOld = null;
    target.mIvHide = null;
    target.mIvShow = null;
  }
}
