/*
 * Binds StudyCourseActivity's view fields to their layout ids, routes the next button's clicks to
 * the activity's onClick, and clears all of it on unbind. Each required lookup throws with a
 * message naming the field if its id is missing or the view has another type. unbind may run only
 * once; a second call throws.
 */
package com.zalverio.store.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class StudyCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StudyCourseActivity target;

  /**
   * Held so unbind can remove the click listener even after the activity's mFlNext has been
   * nulled.
   */
  private View flNextView;

  @UiThread
  public StudyCourseActivity_ViewBinding(StudyCourseActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyCourseActivity_ViewBinding(final StudyCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mRvStudy = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRvStudy'", RecyclerView.class);
    target.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mPbStudy = Utils.findRequiredViewAsType(source, R.id.pb_study, "field 'mPbStudy'", ProgressBar.class);
    // Fetched as a plain View first so the same view can be cast into mFlNext and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.fl_next, "field 'mFlNext' and method 'onClick'");
    target.mFlNext = Utils.castView(view, R.id.fl_next, "field 'mFlNext'", FrameLayout.class);
    flNextView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLavCelebrate = Utils.findRequiredViewAsType(source, R.id.lav_celebrate, "field 'mLavCelebrate'", LottieAnimationView.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCourseActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvStudy = null;
    target.mIvNext = null;
    target.mTvNext = null;
    target.mNbv = null;
    target.mPbStudy = null;
    target.mFlNext = null;
    target.mLavCelebrate = null;
    target.mIvLoading = null;

    flNextView.setOnClickListener(null);
    flNextView = null;
  }
}
