/*
 * Looks up each view of StoreActivity's layout by id and stores it in the matching annotated
 * field, then nulls those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the search root. Every lookup is a required one, so a missing id, or for the typed
 * lookups a view of another class, makes the binding fail at construction time.
 */
package com.zalverio.store.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class StoreActivity_ViewBinding implements Unbinder {
    private StoreActivity target;

    @UiThread
    public StoreActivity_ViewBinding(StoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreActivity_ViewBinding(StoreActivity target, View source) {
        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
        target.mTypeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'mTypeImg'", ImageView.class);
        target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        // overView is declared as a plain View, so it is fetched without a type cast.
        target.overView = Utils.findRequiredView(source, R.id.over_view, "field 'overView'");
        target.mTitleRecyclerview = Utils.findRequiredViewAsType(source, R.id.title_recyclerview, "field 'mTitleRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreActivity target = this.target;
        // The target reference doubles as the bound flag: a second unbind finds it null and throws
        // instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;
        target.mTypeTv = null;
        target.mTypeImg = null;
        target.mTabSliding = null;
        target.mViewpager = null;
        target.overView = null;
        target.mTitleRecyclerview = null;
    }
}
