/*
 * Connects RFCPersonalInfoActivity's @BindView fields to views. The one-argument constructor
 * searches the activity's decor view, and the two-argument one searches a given root. Each field
 * is looked up by its id through Utils.findRequired*, which fails with the quoted field
 * description when the view is absent or, for the typed calls, of another class. unbind drops the
 * target and then sets every bound field to null, after which the activity must not use them.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RFCPersonalInfoActivity_ViewBinding implements Unbinder {
  private RFCPersonalInfoActivity target;

  @UiThread
  public RFCPersonalInfoActivity_ViewBinding(RFCPersonalInfoActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFCPersonalInfoActivity_ViewBinding(RFCPersonalInfoActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    // btn_confirm, tv_change_btn and ll_relation are declared as plain View, so they are found
    // without a type check.
    target.btn_confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.tv_change_btn = Utils.findRequiredView(source, R.id.tv_change_btn, "field 'tv_change_btn'");
    target.ll_relation = Utils.findRequiredView(source, R.id.ll_relation, "field 'll_relation'");
    target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'et_wechat'", EditText.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.et_wechat_nick = Utils.findRequiredViewAsType(source, R.id.et_wechat_nick, "field 'et_wechat_nick'", EditText.class);
    target.tv_wechat_nick = Utils.findRequiredViewAsType(source, R.id.tv_wechat_nick, "field 'tv_wechat_nick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFCPersonalInfoActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.btn_confirm = null;
    target.tv_change_btn = null;
    target.ll_relation = null;
    target.tv_relation = null;
    target.iv_cover = null;
    target.et_name = null;
    target.tv_name = null;
    target.et_wechat = null;
    target.tv_wechat = null;
    target.et_wechat_nick = null;
    target.tv_wechat_nick = null;
  }
}
