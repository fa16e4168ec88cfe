/*
 * Connects CollegeResultActivity's seven view fields to views in its layout and clears them when
 * unbound. The two-argument constructor searches the given root for each id and casts the view to
 * the field's type. Butterknife's findRequiredViewAsType fails when a view is missing or of
 * another type, so the layout must contain all seven ids. The one-argument form uses the activity
 * window's decor view as that root.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeResultActivity_ViewBinding implements Unbinder {
  private CollegeResultActivity target;

  @UiThread
  public CollegeResultActivity_ViewBinding(CollegeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeResultActivity_ViewBinding(CollegeResultActivity target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    // btn_next_fail is a RelativeLayout rather than a Button, matching the field's declared type
    // so the cast succeeds.
    target.mBtnNextFail = Utils.findRequiredViewAsType(source, R.id.btn_next_fail, "field 'mBtnNextFail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeResultActivity target = this.target;
    // A null target means unbind already ran, so repeat calls throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity holds no view references after unbinding.
    target.iv_bg = null;
    target.mTvScore = null;
    target.mTvContent = null;
    target.mIvContent = null;
    target.mTvTips = null;
    target.mBtnNext = null;
    target.mBtnNextFail = null;
  }
}
