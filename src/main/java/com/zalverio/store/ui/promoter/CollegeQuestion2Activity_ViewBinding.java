/*
 * Wires CollegeQuestion2Activity's view fields. The constructor looks up each required view by id
 * in a source view, by default the window's decor view, casts it to the field's type and assigns
 * it. unbind then nulls every one of those fields and the stored target.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeQuestion2Activity_ViewBinding implements Unbinder {
  private CollegeQuestion2Activity target;

  @UiThread
  public CollegeQuestion2Activity_ViewBinding(CollegeQuestion2Activity target) {
    // Uses the whole window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeQuestion2Activity_ViewBinding(CollegeQuestion2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has the wrong type, and the quoted field
    // name appears in that failure message.
    target.mNvbOrderActMain = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNvbOrderActMain'", NavigationBarView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_title, "field 'progressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeQuestion2Activity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvbOrderActMain = null;
    target.frameLayout = null;
    target.progressBar = null;
    target.mTvProgress = null;
    target.btn_confirm = null;
    target.btn_cancel = null;
  }
}
