/*
 * Connects CollegeQuestionActivity's four view fields to views in its layout and later clears
 * them. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches a given root. Each view is looked up by id and cast to the field's type, and
 * Butterknife's findRequiredViewAsType fails when an id is absent or of another type. unbind nulls
 * the target's fields and its own reference, so a second call throws.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeQuestionActivity_ViewBinding implements Unbinder {
  private CollegeQuestionActivity target;

  @UiThread
  public CollegeQuestionActivity_ViewBinding(CollegeQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeQuestionActivity_ViewBinding(CollegeQuestionActivity target, View source) {
    this.target = target;

    target.mNvbOrderActMain = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNvbOrderActMain'", NavigationBarView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_title, "field 'progressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvbOrderActMain = null;
    target.frameLayout = null;
    target.progressBar = null;
    target.mTvProgress = null;
  }
}
