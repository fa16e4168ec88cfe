/*
 * Fills the view fields of a DegreeActivity from a view tree and clears them again. The
 * one-argument constructor searches the activity's window decor view, so the content view must be
 * set before binding. unbind nulls every field and drops the target, so a second unbind fails.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.R;

/**
 * Binds the @BindView fields of DegreeActivity (10 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class DegreeActivity_ViewBinding implements Unbinder {
  private DegreeActivity target;

  @UiThread
  public DegreeActivity_ViewBinding(DegreeActivity target) {
    // The decor view holds the whole window, so every id from the activity's content layout is
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DegreeActivity_ViewBinding(DegreeActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_reader = Utils.findRequiredViewAsType(source, R.id.tv_reader, "field 'tv_reader'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // rl_share is looked up without a type check, so any view class is accepted for that id.
    target.rl_share = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share'");
    target.tv_title_share = Utils.findRequiredViewAsType(source, R.id.tv_title_share, "field 'tv_title_share'", TextView.class);
    // The field is named recyclerView, but the layout id it uses is recyclerview.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DegreeActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.tv_level = null;
    target.tv_credit = null;
    target.tv_sale = null;
    target.tv_reader = null;
    target.tv_share = null;
    target.tv_time = null;
    target.rl_share = null;
    target.tv_title_share = null;
    target.recyclerView = null;
  }
}
