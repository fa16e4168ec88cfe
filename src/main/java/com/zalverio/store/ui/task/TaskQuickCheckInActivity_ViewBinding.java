/*
 * Looks up the check-in screen's views in a layout and stores them into the activity's fields,
 * then clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one accepts any root view that holds the same ids. Binding
 * only works once the layout is in place, because each lookup requires its view to exist with the
 * expected type.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TaskQuickCheckInActivity_ViewBinding implements Unbinder {
  private TaskQuickCheckInActivity target;

  @UiThread
  public TaskQuickCheckInActivity_ViewBinding(TaskQuickCheckInActivity target) {
    // Uses the decor view as the search root, so the content view must already be set for these
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskQuickCheckInActivity_ViewBinding(TaskQuickCheckInActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type. A layout edit that drops one of these ids therefore breaks binding as soon
    // as the screen opens.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.accompanyRecycleview = Utils.findRequiredViewAsType(source, R.id.accompany_recycleview, "field 'accompanyRecycleview'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_view, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.layoutNoMore = Utils.findRequiredView(source, R.id.layout_no_more, "field 'layoutNoMore'");
    target.sv_whole = Utils.findRequiredViewAsType(source, R.id.sv_whole, "field 'sv_whole'", NestedScrollView.class);
    target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.tv_sale_count = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tv_sale_count'", TextView.class);
    target.tv_member_count = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
    target.checkbox_s1 = Utils.findRequiredViewAsType(source, R.id.checkbox_s1, "field 'checkbox_s1'", ImageView.class);
    target.checkbox_s2 = Utils.findRequiredViewAsType(source, R.id.checkbox_s2, "field 'checkbox_s2'", ImageView.class);
    target.checkbox_s3 = Utils.findRequiredViewAsType(source, R.id.checkbox_s3, "field 'checkbox_s3'", ImageView.class);
    target.pb_sale_count = Utils.findRequiredViewAsType(source, R.id.pb_sale_count, "field 'pb_sale_count'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskQuickCheckInActivity target = this.target;
    // target doubles as the bound flag: it is cleared before anything else, so a second unbind
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they can be released
    // with the layout even if the activity object lives longer.
    target.nbv = null;
    target.accompanyRecycleview = null;
    target.mPtrFrame = null;
    target.layoutNoMore = null;
    target.sv_whole = null;
    target.layout_empty = null;
    target.tv_sale_count = null;
    target.tv_member_count = null;
    target.checkbox_s1 = null;
    target.checkbox_s2 = null;
    target.checkbox_s3 = null;
    target.pb_sale_count = null;
  }
}
