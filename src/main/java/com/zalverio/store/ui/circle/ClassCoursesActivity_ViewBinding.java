/*
 * Extends the base list binding to bind the navigation bar and the root container of the class
 * courses screen, and clears both on unbind.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class ClassCoursesActivity_ViewBinding<T extends ClassCoursesActivity> extends BasePtrStyleActivity2_ViewBinding<T> {

  @UiThread
  public ClassCoursesActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    // Root container that the activity uses as the parent when inflating its list header.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind so the two fields can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.nbv = null;
    target.rootView = null;
  }
}
