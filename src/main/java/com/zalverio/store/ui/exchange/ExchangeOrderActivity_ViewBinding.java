/*
 * Fills fifteen view fields of ExchangeOrderActivity from a root view, among them text views,
 * image views, layouts and the navigation bar, then nulls them all on unbind. The one-argument
 * constructor is for the activity itself and starts the search at the window's decor view, while
 * the two-argument one takes any root. target links the binding and unbinding phases and doubles
 * as the already-unbound flag.
 */
package com.zalverio.store.ui.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.R;

/**
 * Binds the @BindView fields of ExchangeOrderActivity (15 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class ExchangeOrderActivity_ViewBinding implements Unbinder {
  private ExchangeOrderActivity target;

  @UiThread
  public ExchangeOrderActivity_ViewBinding(ExchangeOrderActivity target) {
    // The decor view only contains the activity's layout once setContentView has run, so this
    // constructor must be called after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeOrderActivity_ViewBinding(ExchangeOrderActivity target, View source) {
    this.target = target;

    target.rl_address_empty = Utils.findRequiredViewAsType(source, R.id.rl_address_empty, "field 'rl_address_empty'", RelativeLayout.class);
    target.rl_address_layout = Utils.findRequiredViewAsType(source, R.id.rl_address_layout, "field 'rl_address_layout'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // rl_address is typed only as ViewGroup, so any container with this id passes, while
    // rl_address_empty and rl_choose_address must be RelativeLayout.
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", ViewGroup.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_count_ss = Utils.findRequiredViewAsType(source, R.id.tv_count_ss, "field 'tv_count_ss'", TextView.class);
    target.iv_less = Utils.findRequiredViewAsType(source, R.id.iv_less, "field 'iv_less'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_change_btn = Utils.findRequiredViewAsType(source, R.id.tv_change_btn, "field 'tv_change_btn'", TextView.class);
    target.rl_choose_address = Utils.findRequiredViewAsType(source, R.id.rl_choose_address, "field 'rl_choose_address'", RelativeLayout.class);
    target.tv_current_ss = Utils.findRequiredViewAsType(source, R.id.tv_current_ss, "field 'tv_current_ss'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws rather than
    // nulling the fields twice.
    this.target = null;

    // Every field set in the constructor is nulled here, leaving the activity with no reference to
    // these views; a field added to the constructor needs a matching null assignment here.
    target.rl_address_empty = null;
    target.rl_address_layout = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.rl_address = null;
    target.tv_num = null;
    target.tv_count_ss = null;
    target.iv_less = null;
    target.iv_add = null;
    target.tv_change_btn = null;
    target.rl_choose_address = null;
    target.tv_current_ss = null;
    target.tv_title = null;
    target.nbv = null;
  }
}
