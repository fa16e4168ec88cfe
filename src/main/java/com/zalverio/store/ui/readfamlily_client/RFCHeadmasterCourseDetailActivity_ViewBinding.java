/*
 * Binds the activity's five annotated view fields by looking each id up under a root view and
 * casting it to the field's type; Butter Knife's findRequiredViewAsType fails with an error naming
 * the field if a view is missing or has another type. unbind nulls those fields and the held
 * target, and a second unbind throws IllegalStateException.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RFCHeadmasterCourseDetailActivity_ViewBinding implements Unbinder {
  private RFCHeadmasterCourseDetailActivity target;

  @UiThread
  public RFCHeadmasterCourseDetailActivity_ViewBinding(RFCHeadmasterCourseDetailActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFCHeadmasterCourseDetailActivity_ViewBinding(RFCHeadmasterCourseDetailActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
    target.tv_course_time = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tv_course_time'", TextView.class);
    target.tv_day_time = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'tv_day_time'", TextView.class);
    target.tv_day_num = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFCHeadmasterCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.nbv = null;
    target.mRecyclerview = null;
    target.tv_course_time = null;
    target.tv_day_time = null;
    target.tv_day_num = null;
  }
}
