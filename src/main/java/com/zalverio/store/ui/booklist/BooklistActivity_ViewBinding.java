/*
 * Fills the activity's navigation bar, tab strip and pager fields from a view tree and clears them
 * in unbind. Either constructor works; the one-argument form searches the whole window.
 */
package com.zalverio.store.ui.booklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * ButterKnife binding for BooklistActivity (written like the generated ones beside it,
 * since the build runs no annotation processor). It assigns the @BindView fields from act_booklist.
 */
public class BooklistActivity_ViewBinding implements Unbinder {
  private BooklistActivity target;

  @UiThread
  public BooklistActivity_ViewBinding(BooklistActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooklistActivity_ViewBinding(BooklistActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mTabSliding = null;
    target.mViewpager = null;
  }
}
