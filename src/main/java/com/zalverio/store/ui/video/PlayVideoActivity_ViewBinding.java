/*
 * Finds PlayVideoActivity's four views under the decor view, or under a given root, and assigns
 * them to its fields; unbind nulls them again. Each lookup fails with the field name in its
 * message if the id is missing or the view has the wrong type. Only the first unbind call
 * succeeds; a second throws IllegalStateException.
 */
package com.zalverio.store.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // With no root given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.emvv = Utils.findRequiredViewAsType(source, R.id.emvv_act_channel_theory, "field 'emvv'", GestureVideoView.class);
    target.cv_icon = Utils.findRequiredViewAsType(source, R.id.cv_act_channel_theory_icon, "field 'cv_icon'", ViewGroup.class);
    target.cv_bg = Utils.findRequiredViewAsType(source, R.id.cv_act_channel_theory_bg, "field 'cv_bg'", ViewGroup.class);
    // rootView is looked up as a plain View, so no cast is involved.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.emvv = null;
    target.cv_icon = null;
    target.cv_bg = null;
    target.rootView = null;
  }
}
