/*
 * Stores eight views of a CollegeUploadInfoFragment, found under the root view it is given, and
 * clears them again in unbind(). They are three text inputs, two text views, a button and two
 * untyped views.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CollegeUploadInfoFragment (8 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class CollegeUploadInfoFragment_ViewBinding implements Unbinder {
  private CollegeUploadInfoFragment target;

  @UiThread
  public CollegeUploadInfoFragment_ViewBinding(CollegeUploadInfoFragment target, View source) {
    this.target = target;

    // The three inputs are typed EditText, so the layout elements behind these ids must be
    // EditTexts or subclasses.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditText.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // focus_view and ll_whole are looked up without a type, so they are plain View fields and any
    // widget with those ids satisfies the lookup.
    target.focus_view = Utils.findRequiredView(source, R.id.focus_view, "field 'focus_view'");
    target.ll_whole = Utils.findRequiredView(source, R.id.ll_whole, "field 'll_whole'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeUploadInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference and clearing the fields lets destroyed views be collected while the
    // fragment itself may live on.
    this.target = null;

    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtId = null;
    target.mTvLocation = null;
    target.mBtnNext = null;
    target.mTvNumber = null;
    target.focus_view = null;
    target.ll_whole = null;
  }
}
