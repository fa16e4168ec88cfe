/*
 * Connects the course detail page's annotated fields to the views in its layout and clears them
 * again. The constructor finds each view by id under a root view and assigns it to the activity.
 * unbind sets the same fields back to null and may be called only once.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RFCConsultantCourseDetailActivity_ViewBinding implements Unbinder {
  private RFCConsultantCourseDetailActivity target;

  @UiThread
  public RFCConsultantCourseDetailActivity_ViewBinding(RFCConsultantCourseDetailActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFCConsultantCourseDetailActivity_ViewBinding(RFCConsultantCourseDetailActivity target,
      View source) {
    this.target = target;

    // The lookups throw if an id is missing or the view has the wrong type; the quoted text names
    // the field in that error.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.layout_college_course_top_exp = Utils.findRequiredView(source, R.id.layout_college_course_top_exp, "field 'layout_college_course_top_exp'");
    target.layout_college_top_of = Utils.findRequiredView(source, R.id.layout_college_top_of, "field 'layout_college_top_of'");
    target.tv_first_title = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tv_first_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFCConsultantCourseDetailActivity target = this.target;
    // A repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.rv = null;
    target.layout_college_course_top_exp = null;
    target.layout_college_top_of = null;
    target.tv_first_title = null;
  }
}
