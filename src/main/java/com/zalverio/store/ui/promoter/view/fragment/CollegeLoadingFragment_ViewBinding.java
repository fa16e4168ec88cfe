/*
 * Finds the loading fragment's two views by id in the inflated root and assigns them to its
 * fields. unbind clears the fields and the target, and it throws IllegalStateException if it is
 * called twice.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeLoadingFragment_ViewBinding implements Unbinder {
  private CollegeLoadingFragment target;

  @UiThread
  public CollegeLoadingFragment_ViewBinding(CollegeLoadingFragment target, View source) {
    this.target = target;

    // Any View type is accepted, but a missing id fails at bind time.
    target.iv_content = Utils.findRequiredView(source, R.id.iv_content, "field 'iv_content'");
    target.tv_content = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_content = null;
    target.tv_content = null;
  }
}
