/*
 * Binds MineFragment's views: the constructor finds each of the seven views by id in source and
 * stores it in the matching fragment field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field in
 * its message.
 */
package com.zalverio.store.ui.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * target stays set until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mNbvActUserInfo = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbvActUserInfo'", NavigationBarView.class);
    target.mRivActUserInfo = Utils.findRequiredViewAsType(source, R.id.riv_act_user_info, "field 'mRivActUserInfo'", SimpleDraweeView.class);
    target.mTvFragMineNumber = Utils.findRequiredViewAsType(source, R.id.tv_frag_mine_number, "field 'mTvFragMineNumber'", TextView.class);
    target.mTvFragMineName = Utils.findRequiredViewAsType(source, R.id.tv_frag_mine_name, "field 'mTvFragMineName'", TextView.class);
    target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    target.mTv_contacte = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTv_contacte'", TextView.class);
    target.mTv_setting = Utils.findRequiredViewAsType(source, R.id.tv_frag_mine_setting, "field 'mTv_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNbvActUserInfo = null;
    target.mRivActUserInfo = null;
    target.mTvFragMineNumber = null;
    target.mTvFragMineName = null;
    target.mRlUserInfo = null;
    target.mTv_contacte = null;
    target.mTv_setting = null;

    // Dropping the target reference makes later unbind calls fail at the check above.
    this.target = null;
  }
}
