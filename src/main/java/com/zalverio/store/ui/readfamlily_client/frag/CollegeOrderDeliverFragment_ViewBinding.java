/*
 * Finds a list view by id inside the given root and assigns it to the fragment's rv field, then
 * sets it back to null on unbind.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CollegeOrderDeliverFragment; unbind clears them again.
 */
public class CollegeOrderDeliverFragment_ViewBinding implements Unbinder {
  private CollegeOrderDeliverFragment target;

  @UiThread
  public CollegeOrderDeliverFragment_ViewBinding(CollegeOrderDeliverFragment target, View source) {
    this.target = target;

    // Fails if the id is absent or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeOrderDeliverFragment target = this.target;
    // unbind works once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
