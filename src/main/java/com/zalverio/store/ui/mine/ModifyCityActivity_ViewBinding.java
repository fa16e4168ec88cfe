/*
 * Binds ModifyCityActivity's navigation bar and city list by id into its fields, and unbind sets
 * them back to null.
 */
package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * 修改城市
 * <p>
 */
public class ModifyCityActivity_ViewBinding implements Unbinder {
  private ModifyCityActivity target;

  @UiThread
  public ModifyCityActivity_ViewBinding(ModifyCityActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCityActivity_ViewBinding(ModifyCityActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not the expected type.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv_act_modify_city, "field 'nbv'",
        NavigationBarView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_act_modify_city, "field 'lv'",
        ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCityActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.lv = null;
  }
}
