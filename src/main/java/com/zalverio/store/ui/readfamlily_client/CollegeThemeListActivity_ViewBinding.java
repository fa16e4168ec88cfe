/*
 * Finds a RecyclerView and a navigation bar under a root view and assigns them to a
 * CollegeThemeListActivity. unbind() nulls both and forgets the activity.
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
 * Binds the @BindView fields of CollegeThemeListActivity; unbind clears them again.
 */
public class CollegeThemeListActivity_ViewBinding implements Unbinder {
  private CollegeThemeListActivity target;

  @UiThread
  public CollegeThemeListActivity_ViewBinding(CollegeThemeListActivity target) {
    // Roots the lookup at the decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeThemeListActivity_ViewBinding(CollegeThemeListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Both ids are also used by another activity's binding; each binding searches only its own
    // root, so the shared names do not collide.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeThemeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, calling unbind() again throws.
    this.target = null;

    target.rv = null;
    target.mNbv = null;
  }
}
