/*
 * Connects the commission page's annotated fields to the views in its layout and clears them
 * again. The constructor looks up each view by id under a root view, checks it against the field's
 * type and stores it on the activity. unbind sets every field back to null and is allowed only
 * once per binding.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RFCCommissionActivity_ViewBinding implements Unbinder {
  private RFCCommissionActivity target;

  @UiThread
  public RFCCommissionActivity_ViewBinding(RFCCommissionActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFCCommissionActivity_ViewBinding(RFCCommissionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.tv_available = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tv_available'", TextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
    target.tv_already = Utils.findRequiredViewAsType(source, R.id.tv_already, "field 'tv_already'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.rl_order = Utils.findRequiredView(source, R.id.rl_order, "field 'rl_order'");
    target.rl_commission = Utils.findRequiredView(source, R.id.rl_commission, "field 'rl_commission'");
    target.rl_draw = Utils.findRequiredView(source, R.id.rl_draw, "field 'rl_draw'");
    target.tv_draw_dec = Utils.findRequiredViewAsType(source, R.id.tv_draw_dec, "field 'tv_draw_dec'", TextView.class);
    target.iv_draw_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_draw_arrow_right, "field 'iv_draw_arrow_right'", ImageView.class);
    target.rl_reward_progress = Utils.findRequiredView(source, R.id.rl_reward_progress, "field 'rl_reward_progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RFCCommissionActivity target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped first, so this binding no longer holds the page.
    this.target = null;

    target.nbv = null;
    target.tv_available = null;
    target.tv_to = null;
    target.tv_already = null;
    target.tv_total = null;
    target.rl_order = null;
    target.rl_commission = null;
    target.rl_draw = null;
    target.tv_draw_dec = null;
    target.iv_draw_arrow_right = null;
    target.rl_reward_progress = null;
  }
}
