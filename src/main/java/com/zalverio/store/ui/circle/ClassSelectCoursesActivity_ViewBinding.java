/*
 * Wires ClassSelectCoursesActivity's title bar, tab strip and pager from a root view the caller
 * supplies and undoes it in unbind. The calls must come in that order, and unbind only once.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the title bar, tabs and pager of ClassSelectCoursesActivity. unbind() clears them again.
 */
public class ClassSelectCoursesActivity_ViewBinding<T extends ClassSelectCoursesActivity> implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null afterwards marks the binding as
     * spent.
     */
    protected T target;

    @UiThread
    public ClassSelectCoursesActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guarding first makes a double unbind fail with an IllegalStateException before it
        // reaches the field writes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNbv = null;
        target.mTabSliding = null;
        target.mViewpager = null;

        this.target = null;
    }
}
