/*
 * Stores the next button and a Lottie animation view, both found by id under a root view, in
 * fields of a CollegeIntroActivity, and clears both fields in unbind().
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CollegeIntroActivity (2 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class CollegeIntroActivity_ViewBinding implements Unbinder {
  private CollegeIntroActivity target;

  @UiThread
  public CollegeIntroActivity_ViewBinding(CollegeIntroActivity target) {
    // The decor view spans the whole window, so these ids are found once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeIntroActivity_ViewBinding(CollegeIntroActivity target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    // Typed as LottieAnimationView, so the layout element must be that class or a subclass.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first means a second unbind() throws instead of touching the activity
    // again.
    this.target = null;

    target.mBtnNext = null;
    target.animationView = null;
  }
}
