/*
 * Finds the welcome video screen's player, its two containers, the root view and the next button
 * inside a layout, and stores them into the activity. unbind clears them again. The one-argument
 * form searches the window's decor view, so the layout must be set before binding.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.ui.video.GestureVideoView;

public class WelcomeVideoActivity_ViewBinding implements Unbinder {
  private WelcomeVideoActivity target;

  @UiThread
  public WelcomeVideoActivity_ViewBinding(WelcomeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeVideoActivity_ViewBinding(WelcomeVideoActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of the wrong type throws with the
    // field's name.
    target.emvv = Utils.findRequiredViewAsType(source, R.id.emvv_act_channel_theory, "field 'emvv'", GestureVideoView.class);
    target.cv_icon = Utils.findRequiredViewAsType(source, R.id.cv_act_channel_theory_icon, "field 'cv_icon'", ViewGroup.class);
    target.cv_bg = Utils.findRequiredViewAsType(source, R.id.cv_act_channel_theory_bg, "field 'cv_bg'", ViewGroup.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.btn_next = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeVideoActivity target = this.target;
    // The cleared target marks the binding as released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.emvv = null;
    target.cv_icon = null;
    target.cv_bg = null;
    target.rootView = null;
    target.btn_next = null;
  }
}
