/*
 * Connects CollegeWeekDetailActivity's four view fields to the layout's views by resource id, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view,
 * and the two-argument one searches any given root. Each binding instance can be unbound only
 * once.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeWeekDetailActivity_ViewBinding implements Unbinder {
  private CollegeWeekDetailActivity target;

  @UiThread
  public CollegeWeekDetailActivity_ViewBinding(CollegeWeekDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeWeekDetailActivity_ViewBinding(CollegeWeekDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // requested class, so the layout and these ids must stay in step.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
    target.mTvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'mTvPlan'", TextView.class);
    target.mTvMaterail = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'mTvMaterail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeWeekDetailActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mNbv = null;
    target.mTvTarget = null;
    target.mTvPlan = null;
    target.mTvMaterail = null;
  }
}
