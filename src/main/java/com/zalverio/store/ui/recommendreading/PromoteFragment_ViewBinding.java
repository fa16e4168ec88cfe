/*
 * Finds PromoteFragment's refresh frame, list, banner pager, end-of-list view and scroll view in
 * the inflated layout, and sends clicks on four entry views to the fragment's one onClick, which
 * tells them apart by the view passed in. The constructor needs the inflated layout; unbind then
 * clears every field and listener it set, and may run only once.
 */
package com.zalverio.store.ui.recommendreading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.MyUltraViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds PromoteFragment's views and routes the four article-category entries to its onClick.
 */
public class PromoteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PromoteFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View activityInformationView;
  private View readingParentingView;
  private View recommendBookListView;
  private View goodsRecommendView;

  @UiThread
  public PromoteFragment_ViewBinding(final PromoteFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout; the quoted text names the
    // field or method in that error.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_view, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.accompanyRecycleview = Utils.findRequiredViewAsType(source, R.id.accompany_recycleview, "field 'accompanyRecycleview'", RecyclerView.class);
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", MyUltraViewPager.class);
    target.layoutNoMore = Utils.findRequiredView(source, R.id.layout_no_more, "field 'layoutNoMore'");
    target.sv_whole = Utils.findRequiredViewAsType(source, R.id.sv_whole, "field 'sv_whole'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.layout_activity_information, "method 'onClick'");
    activityInformationView = view;
    // The debouncing listener drops clicks that follow one another within the same main-thread
    // pass, so a fast double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reading_parenting, "method 'onClick'");
    readingParentingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recommend_book_list, "method 'onClick'");
    recommendBookListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_goods_recommend, "method 'onClick'");
    goodsRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteFragment target = this.target;
    // A second unbind fails here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its views without holding them.
    target.mPtrFrame = null;
    target.accompanyRecycleview = null;
    target.ultraViewpager = null;
    target.layoutNoMore = null;
    target.sv_whole = null;

    // Removing the listeners stops the views from referencing the fragment.
    activityInformationView.setOnClickListener(null);
    activityInformationView = null;
    readingParentingView.setOnClickListener(null);
    readingParentingView = null;
    recommendBookListView.setOnClickListener(null);
    recommendBookListView = null;
    goodsRecommendView.setOnClickListener(null);
    goodsRecommendView = null;
  }
}
