/*
 * Looks up the exam fragment's next button by id in the root view when constructed and clears the
 * field on unbind; calling unbind a second time throws.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeExamFragment_ViewBinding implements Unbinder {
  private CollegeExamFragment target;

  @UiThread
  public CollegeExamFragment_ViewBinding(CollegeExamFragment target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
  }
}
