/*
 * Connects OrderMainActivity's three bound fields to views found by id under a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, so the layout must
 * contain all three.
 */
package com.zalverio.store.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class OrderMainActivity_ViewBinding implements Unbinder {
    private OrderMainActivity target;

    @UiThread
    public OrderMainActivity_ViewBinding(OrderMainActivity target) {
        // Delegates with the decor view so lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderMainActivity_ViewBinding(OrderMainActivity target, View source) {
        this.target = target;

        target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNavigationBarView'", NavigationBarView.class);
        target.mViewpagerOdrActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_odr_act_main, "field 'mViewpagerOdrActMain'", ViewPager.class);
        target.mTabLayoutSlidingOdrAct = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding_odr_act, "field 'mTabLayoutSlidingOdrAct'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMainActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationBarView = null;
        target.mViewpagerOdrActMain = null;
        target.mTabLayoutSlidingOdrAct = null;
    }
}
