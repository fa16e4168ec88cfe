/*
 * Finds the activity's views in its layout, assigns them to its fields, and sends clicks on the
 * sort title and the rules icon to onViewClick. unbind later clears those fields and detaches the
 * click listeners, and it may run only once.
 */
package com.zalverio.store.ui.readfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ReadFamilyMainActivity_ViewBinding implements Unbinder {
  private ReadFamilyMainActivity target;

  /**
   * Both clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View view2131297819;

  private View view2131296882;

  @UiThread
  public ReadFamilyMainActivity_ViewBinding(ReadFamilyMainActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadFamilyMainActivity_ViewBinding(final ReadFamilyMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or is of the wrong type, so a layout
    // change shows up at bind time.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tab_title, "field 'mTabTitle' and method 'onViewClick'");
    target.mTabTitle = Utils.castView(view, R.id.tab_title, "field 'mTabTitle'", TextView.class);
    view2131297819 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTabImg = Utils.findRequiredViewAsType(source, R.id.tab_img, "field 'mTabImg'", ImageView.class);
    target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bind_rules, "field 'mIvBindRules' and method 'onViewClick'");
    target.mIvBindRules = Utils.castView(view, R.id.iv_bind_rules, "field 'mIvBindRules'", ImageView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFamilyMainActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mTabSliding = null;
    target.mViewpager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.mTabTitle = null;
    target.mTabImg = null;
    target.mTabContent = null;
    target.mIvBindRules = null;

    view2131297819.setOnClickListener(null);
    view2131297819 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
  }
}
