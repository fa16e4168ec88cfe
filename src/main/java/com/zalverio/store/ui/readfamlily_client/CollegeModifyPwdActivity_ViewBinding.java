/*
 * Binds the eight views of the change-password screen through ButterKnife and releases them again.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each id as a required view of the stated type and assigns the navigation bar, the save
 * button, both password fields and the four hide/show icons onto the activity. The class
 * implements Unbinder directly and has no base binding to chain to. unbind throws if the bindings
 * were already cleared, then drops its target and nulls every bound field.
 */
package com.zalverio.store.ui.readfamlily_client;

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

public class CollegeModifyPwdActivity_ViewBinding implements Unbinder {
  private CollegeModifyPwdActivity target;

  @UiThread
  public CollegeModifyPwdActivity_ViewBinding(CollegeModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeModifyPwdActivity_ViewBinding(CollegeModifyPwdActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    // The save button is bound as a TextView, so the activity's field must stay assignable from
    // TextView.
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
    CollegeModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
