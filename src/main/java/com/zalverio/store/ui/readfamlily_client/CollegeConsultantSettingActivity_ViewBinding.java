/*
 * Connects CollegeConsultantSettingActivity's view fields to the views in its layout and clears
 * them again. The constructor looks up each id under a root view, casts the result to the field's
 * type and assigns it to the activity. unbind drops the activity reference and sets every field to
 * null, and it may run only once.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeConsultantSettingActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how unbind detects a second call.
   */
  private CollegeConsultantSettingActivity target;

  @UiThread
  public CollegeConsultantSettingActivity_ViewBinding(CollegeConsultantSettingActivity target) {
    // Without an explicit root view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeConsultantSettingActivity_ViewBinding(CollegeConsultantSettingActivity target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error raised if the id is missing
    // or its view has another type.
    target.ll_avatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'll_avatar'", RelativeLayout.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_wechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rl_wechat'", RelativeLayout.class);
    target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", RelativeLayout.class);
    target.rl_role = Utils.findRequiredViewAsType(source, R.id.rl_role, "field 'rl_role'", RelativeLayout.class);
    target.rl_intro = Utils.findRequiredViewAsType(source, R.id.rl_intro, "field 'rl_intro'", RelativeLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", SimpleDraweeView.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeConsultantSettingActivity target = this.target;
    // The reference is cleared before the fields are nulled, so any second unbind throws instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_avatar = null;
    target.rl_name = null;
    target.rl_wechat = null;
    target.ll_qrcode = null;
    target.rl_role = null;
    target.rl_intro = null;
    target.iv_cover = null;
    target.tv_name = null;
    target.tv_wechat = null;
    target.iv_qrcode = null;
    target.tv_role = null;
    target.nbv = null;
  }
}
