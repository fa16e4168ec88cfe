/*
 * Binds the four views that CollegeKnowledgeClassActivity reads by id, and nulls them again on
 * unbind. The first constructor searches the window's decor view. The second takes any root view,
 * assigns target and looks up each required view by id and type.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeKnowledgeClassActivity_ViewBinding implements Unbinder {
  private CollegeKnowledgeClassActivity target;

  @UiThread
  public CollegeKnowledgeClassActivity_ViewBinding(CollegeKnowledgeClassActivity target) {
    // Uses the activity's decor view as the search root, so the ids must be in the activity's set
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeKnowledgeClassActivity_ViewBinding(CollegeKnowledgeClassActivity target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.mRecyclerview =
        Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerview'", LRecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", ViewGroup.class);
    target.btn_go_task = Utils.findRequiredViewAsType(source, R.id.btn_go_task, "field 'btn_go_task'", Button.class);
    target.nvb_order_act_main = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'nvb_order_act_main'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeKnowledgeClassActivity target = this.target;
    // A second unbind fails instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.rl_empty = null;
    target.btn_go_task = null;
    target.nvb_order_act_main = null;
  }
}
