/*
 * Stores five views found under a caller-supplied root view on a CollegeShareFragment, then clears
 * all five and the fragment reference in unbind().
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CollegeShareFragment (5 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class CollegeShareFragment_ViewBinding implements Unbinder {
  private CollegeShareFragment target;

  @UiThread
  public CollegeShareFragment_ViewBinding(CollegeShareFragment target, View source) {
    this.target = target;

    // The field llContent is bound to id rl_content with type FrameLayout, so that element must be
    // a FrameLayout or a subclass, or binding throws.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'llContent'", FrameLayout.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    // rl_share uses findRequiredView with no type, so any view with that id fits; only its
    // presence is checked.
    target.rl_share = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() fails at the check above once this is null.
    this.target = null;

    target.llContent = null;
    target.ivContent = null;
    target.iv_qrcode = null;
    target.rl_share = null;
    target.scrollView = null;
  }
}
