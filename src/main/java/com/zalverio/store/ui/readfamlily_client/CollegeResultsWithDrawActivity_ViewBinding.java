/*
 * Connects the withdrawal result activity's navigation bar, amount text and submit text to views
 * under a given root view, and sets those fields to null on unbind so the activity no longer holds
 * the views.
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

public class CollegeResultsWithDrawActivity_ViewBinding implements Unbinder {
  private CollegeResultsWithDrawActivity target;

  @UiThread
  public CollegeResultsWithDrawActivity_ViewBinding(CollegeResultsWithDrawActivity target) {
    // Uses the window's decor view as the root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeResultsWithDrawActivity_ViewBinding(CollegeResultsWithDrawActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, and the error names
    // the field.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mApplyMoney = Utils.findRequiredViewAsType(source, R.id.apply_money, "field 'mApplyMoney'", TextView.class);
    target.mSummit = Utils.findRequiredViewAsType(source, R.id.summit, "field 'mSummit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeResultsWithDrawActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mApplyMoney = null;
    target.mSummit = null;
  }
}
