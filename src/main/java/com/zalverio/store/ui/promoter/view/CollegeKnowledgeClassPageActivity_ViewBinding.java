/*
 * Binds the list and navigation bar of CollegeKnowledgeClassPageActivity, looking them up by id
 * under a root view. unbind nulls both and refuses to run twice.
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

public class CollegeKnowledgeClassPageActivity_ViewBinding implements Unbinder {
  private CollegeKnowledgeClassPageActivity target;

  @UiThread
  public CollegeKnowledgeClassPageActivity_ViewBinding(CollegeKnowledgeClassPageActivity target) {
    // Searches the activity's decor view, so both ids must exist in its content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeKnowledgeClassPageActivity_ViewBinding(CollegeKnowledgeClassPageActivity target,
      View source) {
    this.target = target;

    target.mRecyclerview =
        Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerview'", LRecyclerView.class);
    target.navigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'navigationBarView'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeKnowledgeClassPageActivity target = this.target;
    // target is nulled first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.navigationBarView = null;
  }
}
