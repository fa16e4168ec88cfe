/*
 * Binds the rl_notification view of CollegeClassFragment on top of the base fragment's bindings.
 * It clears that field on unbind.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment_ViewBinding;

public class CollegeClassFragment_ViewBinding extends BasePtrStyleLazyLoadFragment_ViewBinding {
  private CollegeClassFragment target;

  @UiThread
  public CollegeClassFragment_ViewBinding(CollegeClassFragment target, View source) {
    super(target, source);
    this.target = target;

    target.rl_notification = Utils.findRequiredView(source, R.id.rl_notification, "field 'rl_notification'");
  }

  @Override
  public void unbind() {
    CollegeClassFragment target = this.target;
    // Unbinding a second time throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_notification = null;

    super.unbind();
  }
}
