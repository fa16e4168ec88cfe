/*
 * Looks up the identification fragment's four views by id in the inflated root and assigns them to
 * its fields. Each lookup is required and type-checked. unbind nulls the fields and drops the
 * target, and a second call throws IllegalStateException.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeIdentificationFragment_ViewBinding implements Unbinder {
  private CollegeIdentificationFragment target;

  @UiThread
  public CollegeIdentificationFragment_ViewBinding(CollegeIdentificationFragment target,
      View source) {
    this.target = target;

    // Fails at bind time if the id is absent from the layout or the view is not of the given type.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.fl_photo = Utils.findRequiredViewAsType(source, R.id.fl_photo, "field 'fl_photo'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeIdentificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind trips the check above.
    this.target = null;

    target.mBtnNext = null;
    target.tv_tips = null;
    target.iv_photo = null;
    target.fl_photo = null;
  }
}
