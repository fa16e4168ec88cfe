/*
 * Connects CollegeAssessActivity's annotated view fields to views from its layout and releases
 * them again. The one-argument constructor searches the activity's decor view, while the
 * two-argument one looks up each id under source and casts it to the field type. unbind() may run
 * once: it drops the target and nulls every field, so the activity no longer holds these views.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.widget.DayItem;

public class CollegeAssessActivity_ViewBinding implements Unbinder {
  private CollegeAssessActivity target;

  @UiThread
  public CollegeAssessActivity_ViewBinding(CollegeAssessActivity target) {
    // Uses the whole window as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeAssessActivity_ViewBinding(CollegeAssessActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup fail with an exception that names the field, so the layout
    // must contain all eleven ids.
    target.tv_rule = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule'");
    target.iv_logout = Utils.findRequiredViewAsType(source, R.id.iv_logout, "field 'iv_logout'", ImageView.class);
    target.iv_bg = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ViewGroup.class);
    target.day1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'day1'", DayItem.class);
    target.day2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'day2'", DayItem.class);
    target.day3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'day3'", DayItem.class);
    target.day4 = Utils.findRequiredViewAsType(source, R.id.day4, "field 'day4'", DayItem.class);
    target.day5 = Utils.findRequiredViewAsType(source, R.id.day5, "field 'day5'", DayItem.class);
    target.day6 = Utils.findRequiredViewAsType(source, R.id.day6, "field 'day6'", DayItem.class);
    target.day7 = Utils.findRequiredViewAsType(source, R.id.day7, "field 'day7'", DayItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeAssessActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.tv_rule = null;
    target.iv_logout = null;
    target.iv_bg = null;
    target.scrollView = null;
    target.day1 = null;
    target.day2 = null;
    target.day3 = null;
    target.day4 = null;
    target.day5 = null;
    target.day6 = null;
    target.day7 = null;
  }
}
