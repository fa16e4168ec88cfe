/*
 * Fetches a RecyclerView and a navigation bar by id from a root view into fields of a
 * CollegeConsultantStaticsMainActivity, and clears both fields and the activity reference in
 * unbind().
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the @BindView fields of CollegeConsultantStaticsMainActivity; unbind clears them again.
 */
public class CollegeConsultantStaticsMainActivity_ViewBinding implements Unbinder {
  private CollegeConsultantStaticsMainActivity target;

  @UiThread
  public CollegeConsultantStaticsMainActivity_ViewBinding(CollegeConsultantStaticsMainActivity target) {
    // The window's decor view is the root here, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeConsultantStaticsMainActivity_ViewBinding(CollegeConsultantStaticsMainActivity target, View source) {
    this.target = target;

    // Once binding returns, rv and mNbv are non-null until unbind(), so the activity can use them
    // without null checks.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeConsultantStaticsMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() fails at the check above once this is null.
    this.target = null;

    target.rv = null;
    target.mNbv = null;
  }
}
