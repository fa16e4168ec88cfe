/*
 * Connects the poster screen's view fields to the views in its layout. The one-argument
 * constructor searches the activity's window decor view, while the two-argument one looks up each
 * id under the given root and writes the result into the matching field of the activity. unbind
 * reverses this by nulling the same twelve fields, and it may run only once per binding.
 */
package com.zalverio.store.ui.mine;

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

public class PostersActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private PostersActivity target;

  @UiThread
  public PostersActivity_ViewBinding(PostersActivity target) {
    // Uses the decor view as the search root, so every listed id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostersActivity_ViewBinding(PostersActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is not found under source;
    // the AsType variant also checks that the view has the requested class.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.rl_whole = Utils.findRequiredViewAsType(source, R.id.rl_whole, "field 'rl_whole'", FrameLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", ViewGroup.class);
    target.ll_center = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'll_center'", ViewGroup.class);
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    target.rv_bottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rv_bottom'", RecyclerView.class);
    target.view_need_offset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'view_need_offset'", ViewGroup.class);
    // These two are returned as plain View, without the class check used above.
    target.iv_progress = Utils.findRequiredView(source, R.id.iv_progress, "field 'iv_progress'");
    target.iv_move = Utils.findRequiredView(source, R.id.iv_move, "field 'iv_move'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostersActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the activity let go of its views after unbinding; the order
    // follows the constructor.
    target.mNbv = null;
    target.rl_whole = null;
    target.fl_container = null;
    target.ll_center = null;
    target.iv_poster = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.qr_code = null;
    target.rv_bottom = null;
    target.view_need_offset = null;
    target.iv_progress = null;
    target.iv_move = null;
  }
}
