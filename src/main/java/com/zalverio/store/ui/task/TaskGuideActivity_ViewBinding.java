/*
 * Binds TaskGuideActivity's eight view fields, including the WebView, the scroll view and the next
 * button, to views in its layout and nulls them on unbind. Lookups go through the decor view
 * unless another root is given. Each lookup throws with the field name if the view is missing or
 * has the wrong type.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.tencent.smtt.sdk.WebView;

public class TaskGuideActivity_ViewBinding implements Unbinder {
  private TaskGuideActivity target;

  @UiThread
  public TaskGuideActivity_ViewBinding(TaskGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskGuideActivity_ViewBinding(TaskGuideActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.ll_whole = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'll_whole'", LinearLayout.class);
    target.sc_whole = Utils.findRequiredViewAsType(source, R.id.sc_whole, "field 'sc_whole'", ScrollView.class);
    // The view is cast to the com.tencent.smtt.sdk WebView class, so a layout holding a different
    // WebView class makes this lookup throw.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_example_content = Utils.findRequiredViewAsType(source, R.id.tv_example_content, "field 'tv_example_content'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskGuideActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity holds none of these views, including the WebView.
    target.nbv = null;
    target.ll_whole = null;
    target.sc_whole = null;
    target.wv_content = null;
    target.tv_title = null;
    target.tv_example_content = null;
    target.tv_copy = null;
    target.btn_next = null;
  }
}
