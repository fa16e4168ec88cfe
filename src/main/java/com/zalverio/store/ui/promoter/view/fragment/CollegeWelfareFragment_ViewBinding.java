/*
 * Looks up the list and Next button of CollegeWelfareFragment by ID in a source view and assigns
 * them to its fields; unbind clears them again.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeWelfareFragment_ViewBinding implements Unbinder {
  private CollegeWelfareFragment target;

  @UiThread
  public CollegeWelfareFragment_ViewBinding(CollegeWelfareFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of the wrong type stops binding with an
    // error naming the field.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mList'", RecyclerView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeWelfareFragment target = this.target;
    // A second unbind throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mBtnNext = null;
  }
}
