/*
 * Binds the statistics screen's views into the activity's fields and routes taps on the four count
 * layouts to its onClick, and unbind undoes both. The constructor looks up each view by id in
 * source and fails if a required view is missing or has the wrong type. The four clickable views
 * are also kept here so that unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ActivitiesStatisticalActivity_ViewBinding<T extends ActivitiesStatisticalActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind to mark the binding as cleared.
   */
  protected T target;

  /**
   * Held separately from the activity's field so its listener can still be removed after that
   * field is nulled.
   */
  private View todaySignUpLayoutView;

  private View allSignUpLayoutView;

  private View todayClockInLayoutView;

  private View allClockInLayoutView;

  @UiThread
  public ActivitiesStatisticalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.todaySignUpTv = Utils.findRequiredViewAsType(source, R.id.today_sign_up_tv, "field 'todaySignUpTv'", TextView.class);
    // Looked up once and then cast, because the same view serves both as a bound field and as a
    // click source; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.today_sign_up_layout, "field 'todaySignUpLayout' and method 'onClick'");
    target.todaySignUpLayout = Utils.castView(view, R.id.today_sign_up_layout, "field 'todaySignUpLayout'", LinearLayout.class);
    todaySignUpLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding a tap to the
    // activity's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allSignUpTv = Utils.findRequiredViewAsType(source, R.id.all_sign_up_tv, "field 'allSignUpTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_sign_up_layout, "field 'allSignUpLayout' and method 'onClick'");
    target.allSignUpLayout = Utils.castView(view, R.id.all_sign_up_layout, "field 'allSignUpLayout'", LinearLayout.class);
    allSignUpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.todayClockInTv = Utils.findRequiredViewAsType(source, R.id.today_clock_in_tv, "field 'todayClockInTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.today_clock_in_layout, "field 'todayClockInLayout' and method 'onClick'");
    target.todayClockInLayout = Utils.castView(view, R.id.today_clock_in_layout, "field 'todayClockInLayout'", LinearLayout.class);
    todayClockInLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allClockInTv = Utils.findRequiredViewAsType(source, R.id.all_clock_in_tv, "field 'allClockInTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_clock_in_layout, "field 'allClockInLayout' and method 'onClick'");
    target.allClockInLayout = Utils.castView(view, R.id.all_clock_in_layout, "field 'allClockInLayout'", LinearLayout.class);
    allClockInLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nbv = null;
    target.todaySignUpTv = null;
    target.todaySignUpLayout = null;
    target.allSignUpTv = null;
    target.allSignUpLayout = null;
    target.todayClockInTv = null;
    target.todayClockInLayout = null;
    target.allClockInTv = null;
    target.allClockInLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    todaySignUpLayoutView.setOnClickListener(null);
    todaySignUpLayoutView = null;
    allSignUpLayoutView.setOnClickListener(null);
    allSignUpLayoutView = null;
    todayClockInLayoutView.setOnClickListener(null);
    todayClockInLayoutView = null;
    allClockInLayoutView.setOnClickListener(null);
    allClockInLayoutView = null;

    this.target = null;
  }
}
