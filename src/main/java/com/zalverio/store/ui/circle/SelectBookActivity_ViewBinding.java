/*
 * Binds the navigation bar and search box of SelectBookActivity on top of the base binding, and
 * nulls them again on unbind.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2_ViewBinding;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;

public class SelectBookActivity_ViewBinding<T extends SelectBookActivity> extends BasePtrStyleActivity2_ViewBinding<T> {
  @UiThread
  public SelectBookActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the id is missing from the layout or the view has another type. The string names
    // the field in that error.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText2.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    // Drops the view references so the activity holds no views after unbinding.
    target.nbv = null;
    target.searchEt = null;
  }
}
