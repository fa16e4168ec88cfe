/*
 * Connects a CollegeProtocolFragment to views in its inflated layout and later detaches them. The
 * constructor looks up the web view, the next-button container and its text by resource id and
 * stores them in the fragment's fields. unbind may succeed only once and clears those fields
 * again.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.tencent.smtt.sdk.WebView;

public class CollegeProtocolFragment_ViewBinding implements Unbinder {
    private CollegeProtocolFragment target;

    @UiThread
    public CollegeProtocolFragment_ViewBinding(CollegeProtocolFragment target, View source) {
        this.target = target;

        target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvActDetail'", WebView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", ViewGroup.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeProtocolFragment target = this.target;
        // A second unbind finds target already null and fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWvActDetail = null;
        target.mBtnNext = null;
        target.tv_next = null;
    }
}
