/*
 * Binds TaskVideoFragment's pager and download view from the inflated layout and clears both on
 * unbind.
 */
package com.zalverio.store.ui.task.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class TaskVideoFragment_ViewBinding implements Unbinder {
  private TaskVideoFragment target;

  @UiThread
  public TaskVideoFragment_ViewBinding(TaskVideoFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout, naming the field in the
    // message.
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", ViewPager.class);
    target.tv_download = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskVideoFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultraViewpager = null;
    target.tv_download = null;
  }
}
