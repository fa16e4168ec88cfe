/*
 * Butter Knife binding that finds the navigation bar and list view in the activity's view tree,
 * assigns them to its fields, and clears them again in unbind.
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

public class ModifyProvinceActivity_ViewBinding implements Unbinder {
  private ModifyProvinceActivity target;

  @UiThread
  public ModifyProvinceActivity_ViewBinding(ModifyProvinceActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyProvinceActivity_ViewBinding(ModifyProvinceActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv_act_modify_province, "field 'nbv'", NavigationBarView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_act_modify_province, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyProvinceActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.lv = null;
  }
}
