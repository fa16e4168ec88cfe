/*
 * Binds TaskPosterFragment's single pager field from an inflated layout and clears it again;
 * unbind can run once, and a second call throws.
 */
package com.zalverio.store.ui.task.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class TaskPosterFragment_ViewBinding implements Unbinder {
  private TaskPosterFragment target;

  @UiThread
  public TaskPosterFragment_ViewBinding(TaskPosterFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a ViewPager.
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskPosterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the field null, getBitmap returns null instead of reading the pager.
    target.ultraViewpager = null;
  }
}
