/*
 * Binds the fragment's three view fields from its inflated layout and clears them again on unbind.
 * The constructor finds each view by id and casts it to the field's type. unbind nulls the fields
 * and drops the target, so a second call throws.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeStoryFragment_ViewBinding implements Unbinder {
  private CollegeStoryFragment target;

  @UiThread
  public CollegeStoryFragment_ViewBinding(CollegeStoryFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name, so a missing or mistyped view is reported by the binding
    // that failed.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mList'", RecyclerView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mTvReadTips = Utils.findRequiredViewAsType(source, R.id.tv_read_tips, "field 'mTvReadTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeStoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mBtnNext = null;
    target.mTvReadTips = null;
  }
}
