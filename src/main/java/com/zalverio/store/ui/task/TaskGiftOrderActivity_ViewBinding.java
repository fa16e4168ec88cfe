/*
 * Connects TaskGiftOrderActivity's view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each lookup throws if the id is absent or the view has another type, and the
 * message names the field. unbind releases the target and nulls every field, and it may be called
 * only once.
 */
package com.zalverio.store.ui.task;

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

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class TaskGiftOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as already spent.
   */
  private TaskGiftOrderActivity target;

  @UiThread
  public TaskGiftOrderActivity_ViewBinding(TaskGiftOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskGiftOrderActivity_ViewBinding(TaskGiftOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it in one step. The quoted field name
    // appears only in the failure message.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_order = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'iv_order'", ImageView.class);
    target.rl_address_empty = Utils.findRequiredViewAsType(source, R.id.rl_address_empty, "field 'rl_address_empty'", RelativeLayout.class);
    target.ll_address_empty = Utils.findRequiredViewAsType(source, R.id.ll_address_empty, "field 'll_address_empty'", ViewGroup.class);
    target.rl_address_layout = Utils.findRequiredViewAsType(source, R.id.rl_address_layout, "field 'rl_address_layout'", LinearLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", ViewGroup.class);
    target.rl_choose_address = Utils.findRequiredViewAsType(source, R.id.rl_choose_address, "field 'rl_choose_address'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.btn_wechat_pay = Utils.findRequiredViewAsType(source, R.id.btn_wechat_pay, "field 'btn_wechat_pay'", TextView.class);
    target.btn_alipay = Utils.findRequiredViewAsType(source, R.id.btn_alipay, "field 'btn_alipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskGiftOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds any of the layout's views once it is
    // unbound.
    target.nbv = null;
    target.tv_title = null;
    target.tv_price = null;
    target.iv_order = null;
    target.rl_address_empty = null;
    target.ll_address_empty = null;
    target.rl_address_layout = null;
    target.rl_address = null;
    target.rl_choose_address = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.btn_wechat_pay = null;
    target.btn_alipay = null;
  }
}
