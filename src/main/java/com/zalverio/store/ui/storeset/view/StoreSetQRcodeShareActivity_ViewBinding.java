/*
 * Connects the activity's bound fields to views in its layout and clears them again, as a
 * ButterKnife Unbinder. The constructors look up each view id under a root view, failing with the
 * quoted field name if a required view is missing or has the wrong type; unbind nulls every field
 * and may run only once.
 */
package com.zalverio.store.ui.storeset.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class StoreSetQRcodeShareActivity_ViewBinding implements Unbinder {
    private StoreSetQRcodeShareActivity target;

    @UiThread
    public StoreSetQRcodeShareActivity_ViewBinding(StoreSetQRcodeShareActivity target) {
        // With no root given, lookups search the whole window from its decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreSetQRcodeShareActivity_ViewBinding(StoreSetQRcodeShareActivity target, View source) {
        this.target = target;

        target.shareContentView = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContentView'", LinearLayout.class);
        target.saveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'saveLayout'", ScrollView.class);
        // progressbarLayout is declared as a plain View, so it is looked up without a type check.
        target.progressbarLayout = Utils.findRequiredView(source, R.id.progressbar_layout, "field 'progressbarLayout'");
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.rivPhoto = Utils.findRequiredViewAsType(source, R.id.riv_photo, "field 'rivPhoto'", SimpleDraweeView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind call throw
        // instead of silently repeating.
        StoreSetQRcodeShareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every field lets the views be garbage collected, which is why the activity's
        // late callbacks check saveLayout, qrImg and progressbarLayout for null.
        target.shareContentView = null;
        target.saveLayout = null;
        target.progressbarLayout = null;
        target.nbv = null;
        target.rivPhoto = null;
        target.tvStoreName = null;
        target.qrImg = null;
    }
}
