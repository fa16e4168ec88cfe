/*
 * Connects ExpandDetailActivity's navigation bar and web view fields, and its fl_next click
 * handler, to views found under the given root, then undoes this in unbind. The clicked view is
 * kept in view2131296739 so unbind can remove its debouncing listener. A second unbind throws
 * IllegalStateException.
 */
package com.zalverio.store.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ExpandDetailActivity_ViewBinding implements Unbinder {
  private ExpandDetailActivity target;

  private View view2131296739;

  @UiThread
  public ExpandDetailActivity_ViewBinding(ExpandDetailActivity target) {
    // Searches from the window's decor view, so both ids and fl_next must be in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpandDetailActivity_ViewBinding(final ExpandDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    // fl_next is bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.fl_next, "method 'onClick'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandDetailActivity target = this.target;
    // Clearing target first means a repeated call fails before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mWebView = null;

    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
