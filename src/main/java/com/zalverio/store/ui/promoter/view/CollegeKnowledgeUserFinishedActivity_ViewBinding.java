/*
 * Binds the list and navigation bar of CollegeKnowledgeUserFinishedActivity by id and type, from
 * the decor view or from a given root. unbind clears both fields and throws if called again.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeKnowledgeUserFinishedActivity_ViewBinding implements Unbinder {
  private CollegeKnowledgeUserFinishedActivity target;

  @UiThread
  public CollegeKnowledgeUserFinishedActivity_ViewBinding(
      CollegeKnowledgeUserFinishedActivity target) {
    // Delegates with the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeKnowledgeUserFinishedActivity_ViewBinding(
      CollegeKnowledgeUserFinishedActivity target, View source) {
    this.target = target;

    target.mRecyclerview =
        Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerview'", LRecyclerView.class);
    target.navigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'navigationBarView'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeKnowledgeUserFinishedActivity target = this.target;
    // Nulling target before clearing the fields is what makes a second call hit the
    // IllegalStateException above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.navigationBarView = null;
  }
}
