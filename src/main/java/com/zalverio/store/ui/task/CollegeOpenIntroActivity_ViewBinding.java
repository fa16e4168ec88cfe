/*
 * Binds CollegeOpenIntroActivity's five view fields from its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. Every lookup is
 * required, so a missing id or a wrong view type fails during binding. unbind nulls each field and
 * can run only once.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.tencent.smtt.sdk.WebView;

public class CollegeOpenIntroActivity_ViewBinding implements Unbinder {
  private CollegeOpenIntroActivity target;

  @UiThread
  public CollegeOpenIntroActivity_ViewBinding(CollegeOpenIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeOpenIntroActivity_ViewBinding(CollegeOpenIntroActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or the
    // view cannot be cast.
    target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvActDetail'", WebView.class);
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.btn_all_pay = Utils.findRequiredViewAsType(source, R.id.btn_all_pay, "field 'btn_all_pay'", Button.class);
    target.btn_not_pay = Utils.findRequiredViewAsType(source, R.id.btn_not_pay, "field 'btn_not_pay'", Button.class);
    target.tv_remain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tv_remain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeOpenIntroActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which its null checks such as loadedShow's
    // btn_all_pay guard detect.
    target.mWvActDetail = null;
    target.nbv = null;
    target.btn_all_pay = null;
    target.btn_not_pay = null;
    target.tv_remain = null;
  }
}
