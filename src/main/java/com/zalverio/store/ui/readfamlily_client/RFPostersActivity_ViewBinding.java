/*
 * Connects each view in the activity's layout to its matching field by id, failing if any view is
 * missing or of the wrong type. unbind sets all those fields back to null, and it may run once per
 * binding.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RFPostersActivity_ViewBinding implements Unbinder {
  private RFPostersActivity target;

  @UiThread
  public RFPostersActivity_ViewBinding(RFPostersActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFPostersActivity_ViewBinding(RFPostersActivity target, View source) {
    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.rl_whole = Utils.findRequiredViewAsType(source, R.id.rl_whole, "field 'rl_whole'", FrameLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", ViewGroup.class);
    target.ll_center = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'll_center'", ViewGroup.class);
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.mQr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQr_code'", ImageView.class);
    target.rv_bottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rv_bottom'", RecyclerView.class);
    target.view_need_offset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'view_need_offset'", ViewGroup.class);
    target.iv_progress = Utils.findRequiredView(source, R.id.iv_progress, "field 'iv_progress'");
    target.iv_move = Utils.findRequiredView(source, R.id.iv_move, "field 'iv_move'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RFPostersActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that this binding no longer refers to the
    // activity.
    this.target = null;

    target.mNbv = null;
    target.rl_whole = null;
    target.fl_container = null;
    target.ll_center = null;
    target.iv_poster = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.mQr_code = null;
    target.rv_bottom = null;
    target.view_need_offset = null;
    target.iv_progress = null;
    target.iv_move = null;
  }
}
