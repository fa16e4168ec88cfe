/*
 * Assigns the tab strip, pager and navigation bar of ActivitiesActivity, or of any subclass
 * through the type parameter. The binding keeps the activity reachable until unbind releases it.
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
 * Binds the tabs, pager and title bar of ActivitiesActivity. unbind() clears them again.
 */
public class ActivitiesActivity_ViewBinding<T extends ActivitiesActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ActivitiesActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Checked before any field is touched, so a repeated unbind throws rather than writing
        // into a released target; target itself is cleared last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabSliding = null;
        target.mViewpager = null;
        target.mNbv = null;

        this.target = null;
    }
}
