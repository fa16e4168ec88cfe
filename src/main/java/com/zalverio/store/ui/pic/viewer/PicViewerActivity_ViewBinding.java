/*
 * Connects the annotated fields of PicViewerActivity to views in its layout through ButterKnife,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * and the other searches any root it is given. Each field is looked up by id, and a required view
 * that is missing fails the binding.
 */
package com.zalverio.store.ui.pic.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class PicViewerActivity_ViewBinding implements Unbinder {
  private PicViewerActivity target;

  @UiThread
  public PicViewerActivity_ViewBinding(PicViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicViewerActivity_ViewBinding(PicViewerActivity target, View source) {
    this.target = target;

    // The TextView and LinearLayout fields are also checked against their type; the rest are plain
    // View lookups.
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_act_pic_viewer, "field 'tv_bottom'", TextView.class);
    target.deleteBt = Utils.findRequiredView(source, R.id.delete_bt, "field 'deleteBt'");
    target.backBt = Utils.findRequiredView(source, R.id.back_bt, "field 'backBt'");
    target.delete_layout = Utils.findRequiredView(source, R.id.delete_layout, "field 'delete_layout'");
    target.delete_ok = Utils.findRequiredView(source, R.id.delete_ok, "field 'delete_ok'");
    target.cancle_bt = Utils.findRequiredView(source, R.id.cancle_bt, "field 'cancle_bt'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.mLlBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'mLlBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicViewerActivity target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbinding.
    target.tv_bottom = null;
    target.deleteBt = null;
    target.backBt = null;
    target.delete_layout = null;
    target.delete_ok = null;
    target.cancle_bt = null;
    target.rootView = null;
    target.mLlBar = null;
  }
}
