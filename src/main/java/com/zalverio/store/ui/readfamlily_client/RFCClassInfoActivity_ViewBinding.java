/*
 * Connects RFCClassInfoActivity's six view fields to views in a layout and clears them again. The
 * one-argument constructor looks the views up in the activity window's decor view, and the
 * two-argument one looks them up under any given root view. Each lookup throws if the id is absent
 * or the view has the wrong type. unbind nulls the fields and may run only once.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RFCClassInfoActivity_ViewBinding implements Unbinder {
  private RFCClassInfoActivity target;

  @UiThread
  public RFCClassInfoActivity_ViewBinding(RFCClassInfoActivity target) {
    // Searches the whole window, so it needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFCClassInfoActivity_ViewBinding(RFCClassInfoActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFCClassInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.nbv = null;
    target.iv_cover = null;
    target.iv_qrcode = null;
    target.tv_name = null;
    target.tv_wechat = null;
    target.tv_intro = null;
  }
}
