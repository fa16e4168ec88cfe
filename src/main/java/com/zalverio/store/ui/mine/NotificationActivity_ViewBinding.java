/*
 * Binds six views of a NotificationActivity (a navigation bar, a text view and four SlideSwitch
 * toggles) to its fields by id lookup, and clears those fields again on unbind. A binding object
 * serves a single target: after unbind it refuses a second call.
 */
package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.SlideSwitch;

public class NotificationActivity_ViewBinding implements Unbinder {
    private NotificationActivity target;

    @UiThread
    public NotificationActivity_ViewBinding(NotificationActivity target) {
        // Uses the activity window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // view tree or the view has a different type.
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mTvOpen'", TextView.class);
        target.mSsNotificationOpen = Utils.findRequiredViewAsType(source, R.id.ss_notification_open, "field 'mSsNotificationOpen'", SlideSwitch.class);
        target.mSsNotificationPayOrders = Utils.findRequiredViewAsType(source, R.id.ss_notification_pay_orders, "field 'mSsNotificationPayOrders'", SlideSwitch.class);
        target.mSsNotificationReceiptOrders = Utils.findRequiredViewAsType(source, R.id.ss_notification_receipt_orders, "field 'mSsNotificationReceiptOrders'", SlideSwitch.class);
        target.mSsNotificationShipOrders = Utils.findRequiredViewAsType(source, R.id.ss_notification_ship_orders, "field 'mSsNotificationShipOrders'", SlideSwitch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationActivity target = this.target;
        // Unbinding twice throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;
        target.mTvOpen = null;
        target.mSsNotificationOpen = null;
        target.mSsNotificationPayOrders = null;
        target.mSsNotificationReceiptOrders = null;
        target.mSsNotificationShipOrders = null;
    }
}
