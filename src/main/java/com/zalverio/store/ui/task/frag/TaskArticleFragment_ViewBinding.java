/*
 * Fills TaskArticleFragment's WebView field from the inflated layout and clears it on unbind. The
 * binding holds the fragment until unbind, which may succeed only once.
 */
package com.zalverio.store.ui.task.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.tencent.smtt.sdk.WebView;

public class TaskArticleFragment_ViewBinding implements Unbinder {
  private TaskArticleFragment target;

  @UiThread
  public TaskArticleFragment_ViewBinding(TaskArticleFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if R.id.webview is missing or is not a WebView.
    target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvActDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskArticleFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvActDetail = null;
  }
}
