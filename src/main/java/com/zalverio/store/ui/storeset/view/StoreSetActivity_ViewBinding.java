/*
 * Connects StoreSetActivity's annotated fields and its click handler to the layout. The
 * constructor finds each view under a root view and casts it into the matching field. For the ten
 * clickable rows and buttons it also keeps the view and installs a listener that forwards to
 * onLayoutClick. unbind reverses this by clearing the fields, detaching the listeners and dropping
 * the activity; a second call throws.
 */
package com.zalverio.store.ui.storeset.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.CircleImageView;

public class StoreSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private StoreSetActivity target;

    /**
     * The ten views that received click listeners, kept so unbind can detach them.
     */
    private View logoLayoutView;
    private View nameLayoutView;
    private View secondaryDomainNameLayoutView;
    private View iconLayoutView;
    private View introductionLayoutView;
    private View serviceLayoutView;
    private View addressLayoutView;
    private View previewBtView;
    private View qrBtView;
    private View shareBtView;

    @UiThread
    public StoreSetActivity_ViewBinding(StoreSetActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found. The layout must already be set, because every lookup is required.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreSetActivity_ViewBinding(final StoreSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // is of another type.
        target.mUseImg = Utils.findRequiredViewAsType(source, R.id.use_img, "field 'mUseImg'", CircleImageView.class);
        // The description names both the field and the click method, so a missing row reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.logo_layout, "field 'mLogoLayout' and method 'onLayoutClick'");
        target.mLogoLayout = Utils.castView(view, R.id.logo_layout, "field 'mLogoLayout'", LinearLayout.class);
        // Kept so unbind can remove this view's listener.
        logoLayoutView = view;
        // DebouncingOnClickListener drops rapid repeat taps. The anonymous listener captures
        // target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        // Each clickable row below follows the same steps: look up, cast, remember, attach the
        // listener.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.name_layout, "field 'mNameLayout' and method 'onLayoutClick'");
        target.mNameLayout = Utils.castView(view, R.id.name_layout, "field 'mNameLayout'", LinearLayout.class);
        nameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        target.mDomainTv = Utils.findRequiredViewAsType(source, R.id.domain_tv, "field 'mDomainTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.secondary_domain_name_layout, "field 'mSecondaryDomainNameLayout' and method 'onLayoutClick'");
        target.mSecondaryDomainNameLayout = Utils.castView(view, R.id.secondary_domain_name_layout, "field 'mSecondaryDomainNameLayout'", LinearLayout.class);
        secondaryDomainNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        target.mIconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mIconImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.icon_layout, "field 'mIconLayout' and method 'onLayoutClick'");
        target.mIconLayout = Utils.castView(view, R.id.icon_layout, "field 'mIconLayout'", LinearLayout.class);
        iconLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        target.mIntroductionTv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'mIntroductionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.introduction_layout, "field 'mIntroductionLayout' and method 'onLayoutClick'");
        target.mIntroductionLayout = Utils.castView(view, R.id.introduction_layout, "field 'mIntroductionLayout'", LinearLayout.class);
        introductionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        // The contact text views have no listener. Taps on them reach the service row that
        // contains them only if that layout nests them.
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mMobilePhoneTv = Utils.findRequiredViewAsType(source, R.id.mobile_phone_tv, "field 'mMobilePhoneTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.service_layout, "field 'mServiceLayout' and method 'onLayoutClick'");
        target.mServiceLayout = Utils.castView(view, R.id.service_layout, "field 'mServiceLayout'", LinearLayout.class);
        serviceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'onLayoutClick'");
        target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
        addressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        // The three buttons are held as plain View, so they are stored without a cast.
        view = Utils.findRequiredView(source, R.id.preview_bt, "field 'mPreviewBt' and method 'onLayoutClick'");
        target.mPreviewBt = view;
        previewBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qr_bt, "field 'mQrBt' and method 'onLayoutClick'");
        target.mQrBt = view;
        qrBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_bt, "field 'mShareBt' and method 'onLayoutClick'");
        target.mShareBt = view;
        shareBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        // The WeChat images and contact labels are display only and need no listener.
        target.mWxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'mWxImg'", ImageView.class);
        target.mWxImg2 = Utils.findRequiredViewAsType(source, R.id.wx_img2, "field 'mWxImg2'", ImageView.class);
        target.numDescribe1 = Utils.findRequiredViewAsType(source, R.id.num_describe1, "field 'numDescribe1'", TextView.class);
        target.numDescribe2 = Utils.findRequiredViewAsType(source, R.id.num_describe2, "field 'numDescribe2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreSetActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of running again on a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity keeps no view references after unbinding.
        target.mUseImg = null;
        target.mLogoLayout = null;
        target.mNameTv = null;
        target.mNameLayout = null;
        target.mDomainTv = null;
        target.mSecondaryDomainNameLayout = null;
        target.mIconImg = null;
        target.mIconLayout = null;
        target.mIntroductionTv = null;
        target.mIntroductionLayout = null;
        target.mPhoneTv = null;
        target.mMobilePhoneTv = null;
        target.mServiceLayout = null;
        target.mAddressTv = null;
        target.mAddressLayout = null;
        target.mPreviewBt = null;
        target.mQrBt = null;
        target.mShareBt = null;
        target.mWxImg = null;
        target.mWxImg2 = null;
        target.numDescribe1 = null;
        target.numDescribe2 = null;

        // Removes each listener so the views stop holding the listeners, which reference the
        // activity.
        logoLayoutView.setOnClickListener(null);
        logoLayoutView = null;
        nameLayoutView.setOnClickListener(null);
        nameLayoutView = null;
        secondaryDomainNameLayoutView.setOnClickListener(null);
        secondaryDomainNameLayoutView = null;
        iconLayoutView.setOnClickListener(null);
        iconLayoutView = null;
        introductionLayoutView.setOnClickListener(null);
        introductionLayoutView = null;
        serviceLayoutView.setOnClickListener(null);
        serviceLayoutView = null;
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
        previewBtView.setOnClickListener(null);
        previewBtView = null;
        qrBtView.setOnClickListener(null);
        qrBtView = null;
        shareBtView.setOnClickListener(null);
        shareBtView = null;
    }
}
