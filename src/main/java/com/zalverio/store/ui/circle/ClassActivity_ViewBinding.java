/*
 * Extends the base list binding to also bind the navigation bar into the class list activity and
 * to clear it on unbind.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class ClassActivity_ViewBinding<T extends ClassActivity> extends BasePtrStyleActivity2_ViewBinding<T> {

  @UiThread
  public ClassActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind so nbv can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.nbv = null;
  }
}
