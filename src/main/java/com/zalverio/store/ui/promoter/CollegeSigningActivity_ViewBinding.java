/*
 * Connects CollegeSigningActivity's view fields to views in its layout and later clears them
 * again. The constructor looks up each id under a root view, casting where a concrete class is
 * given, and stores the result in the activity's non-private field. unbind nulls the same fields
 * and the stored target. Butter Knife's Utils lookups throw IllegalStateException naming the field
 * when an id is missing or a cast fails, so the layout must contain every id. Binding needs the
 * layout to be in place first, and unbind may run only once per binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zalverio.store.R;
import com.zalverio.store.widget.ObservableScrollView;
import com.tencent.smtt.sdk.WebView;

public class CollegeSigningActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is what the double-unbind guard checks.
   */
  private CollegeSigningActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every lookup fails.
   */
  @UiThread
  public CollegeSigningActivity_ViewBinding(CollegeSigningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeSigningActivity_ViewBinding(CollegeSigningActivity target, View source) {
    this.target = target;

    // iv_logout, focus_view, ll_whole_info and ll_whole_sign are bound as plain View with no cast;
    // the other fields are checked against the class passed in.
    target.iv_logout = Utils.findRequiredView(source, R.id.iv_logout, "field 'iv_logout'");
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.focus_view = Utils.findRequiredView(source, R.id.focus_view, "field 'focus_view'");
    target.mTvOwnerType = Utils.findRequiredViewAsType(source, R.id.tv_owner_type, "field 'mTvOwnerType'", TextView.class);
    target.mTvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'mTvCareer'", TextView.class);
    // The layout must declare ObservableScrollView itself for scrollView; a plain ScrollView would
    // fail the cast.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", ViewGroup.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", ViewGroup.class);
    target.mEtAddressdetail = Utils.findRequiredViewAsType(source, R.id.et_location_detail, "field 'mEtAddressdetail'", EditText.class);
    target.ll_whole_info = Utils.findRequiredView(source, R.id.ll_whole_info, "field 'll_whole_info'");
    target.iv_protocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol, "field 'iv_protocol'", ImageView.class);
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    target.ll_whole_sign = Utils.findRequiredView(source, R.id.ll_whole_sign, "field 'll_whole_sign'");
    // The type here is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so the layout
    // must use that class for wb_content.
    target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    // btn_sign only has to be a TextView, so a Button, being a TextView subclass, also satisfies
    // the cast.
    target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", TextView.class);
    target.rl_btn_sign = Utils.findRequiredViewAsType(source, R.id.rl_btn_sign, "field 'rl_btn_sign'", ViewGroup.class);
    target.ll_agree_check = Utils.findRequiredViewAsType(source, R.id.ll_agree_check, "field 'll_agree_check'", ViewGroup.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeSigningActivity target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeated call stops at the guard above.
    this.target = null;

    target.iv_logout = null;
    target.mBtnNext = null;
    target.mEtName = null;
    target.mTvId = null;
    target.mEtPhone = null;
    target.mTvNumber = null;
    target.mTvLocation = null;
    target.focus_view = null;
    target.mTvOwnerType = null;
    target.mTvCareer = null;
    target.scrollView = null;
    target.rl_header = null;
    target.ll_bottom = null;
    target.mEtAddressdetail = null;
    target.ll_whole_info = null;
    target.iv_protocol = null;
    target.tv_protocol = null;
    target.ll_whole_sign = null;
    target.wb_content = null;
    target.btn_sign = null;
    target.rl_btn_sign = null;
    target.ll_agree_check = null;
    target.checkbox = null;
    target.animationView = null;
  }
}
