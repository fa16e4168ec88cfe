/*
 * ButterKnife binding for CollegeIdentificationActivity. The constructor finds the Next button,
 * tips text, photo image, photo frame and ID input by id in the given root view and assigns them
 * to the activity's fields. It throws if any of them is missing or has the wrong type. unbind
 * nulls those five fields and throws if the bindings were already cleared.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeIdentificationActivity_ViewBinding implements Unbinder {
  private CollegeIdentificationActivity target;

  @UiThread
  public CollegeIdentificationActivity_ViewBinding(CollegeIdentificationActivity target) {
    // Uses the activity's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeIdentificationActivity_ViewBinding(CollegeIdentificationActivity target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    // Checked only as ViewGroup, so any container with this id passes.
    target.fl_photo = Utils.findRequiredViewAsType(source, R.id.fl_photo, "field 'fl_photo'", ViewGroup.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeIdentificationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
    target.tv_tips = null;
    target.iv_photo = null;
    target.fl_photo = null;
    target.mEtId = null;
  }
}
