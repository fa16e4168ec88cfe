/*
 * Connects the activity's six annotated view fields to views in a root view, and clears them
 * again. Each field is found by id and checked against its declared type. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set.
 * unbind may run only once per binding.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.tencent.smtt.sdk.WebView;

public class AllocationTaskInfoWebActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private AllocationTaskInfoWebActivity target;

  @UiThread
  public AllocationTaskInfoWebActivity_ViewBinding(AllocationTaskInfoWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllocationTaskInfoWebActivity_ViewBinding(AllocationTaskInfoWebActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: the quoted text names the field in the error raised when the id is
    // absent or the view has another type.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.ll_whole = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'll_whole'", LinearLayout.class);
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.sc_content = Utils.findRequiredViewAsType(source, R.id.sc_content, "field 'sc_content'", ScrollView.class);
    target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllocationTaskInfoWebActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so any later unbind call fails at the check above.
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object outlives its
    // window.
    target.nbv = null;
    target.ll_whole = null;
    target.wv_content = null;
    target.btn_next = null;
    target.sc_content = null;
    target.iv_content = null;
  }
}
