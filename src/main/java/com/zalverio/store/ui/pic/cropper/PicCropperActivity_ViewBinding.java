/*
 * Binds the navigation bar and crop view of PicCropperActivity from its layout, and nulls both on
 * unbind. Unlike the partner binding, it has no superclass binding to chain to.
 */
package com.zalverio.store.ui.pic.cropper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.isseiaoki.simplecropview.CropImageView;

public class PicCropperActivity_ViewBinding implements Unbinder {
  private PicCropperActivity target;

  @UiThread
  public PicCropperActivity_ViewBinding(PicCropperActivity target) {
    // Uses the activity window's decor view as the root in which both views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicCropperActivity_ViewBinding(PicCropperActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under the root or the view is of another type, so
    // the activity never gets a null nbv or civ.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv_act_pic_cropper, "field 'nbv'", NavigationBarView.class);
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ_act_pic_cropper, "field 'civ'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicCropperActivity target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls both fields so the activity no longer holds the views after unbinding.
    target.nbv = null;
    target.civ = null;
  }
}
