/*
 * Connects CollegeArticleWebActivity's navigation bar and container fields to views with matching
 * ids in its layout, and clears both fields again on unbind.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeArticleWebActivity_ViewBinding implements Unbinder {
  private CollegeArticleWebActivity target;

  @UiThread
  public CollegeArticleWebActivity_ViewBinding(CollegeArticleWebActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeArticleWebActivity_ViewBinding(CollegeArticleWebActivity target, View source) {
    this.target = target;

    target.mNvbOrderActMain =
        Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNvbOrderActMain'",
            NavigationBarView.class);
    target.fl_container =
        Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeArticleWebActivity target = this.target;
    // Because target is nulled on the first unbind, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvbOrderActMain = null;
    target.fl_container = null;
  }
}
