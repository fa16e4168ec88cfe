/*
 * Assigns the ten views that CollegePublishPagerFragment uses, found by id in its inflated layout,
 * and clears them again on unbind. The containers, scroll view, image views, text views and list
 * are checked for their type; the expand row and the mask are taken as plain views. unbind drops
 * the fragment reference first, so a second call throws instead of clearing again.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ExpandListView;

public class CollegePublishPagerFragment_ViewBinding implements Unbinder {
    private CollegePublishPagerFragment target;

    @UiThread
    public CollegePublishPagerFragment_ViewBinding(CollegePublishPagerFragment target, View source) {
        this.target = target;

        target.mInnerContainer = Utils.findRequiredViewAsType(source, R.id.inner_container, "field 'mInnerContainer'", ViewGroup.class);
        target.mInnerContainer2 = Utils.findRequiredViewAsType(source, R.id.inner_container2, "field 'mInnerContainer2'", ViewGroup.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The history list must be an ExpandListView; a different view type under this id makes
        // construction throw.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandListView.class);
        target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'mTvExpand'", TextView.class);
        // The expand row and the mask only need to exist; any View type is accepted here.
        target.mLlExpand = Utils.findRequiredView(source, R.id.ll_expand, "field 'mLlExpand'");
        target.mIvExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'mIvExpand'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mMask = Utils.findRequiredView(source, R.id.v_mask, "field 'mMask'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegePublishPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the fragment release its views once the binding is gone.
        target.mInnerContainer = null;
        target.mInnerContainer2 = null;
        target.mIvTitle = null;
        target.mTvContent = null;
        target.mListView = null;
        target.mTvExpand = null;
        target.mLlExpand = null;
        target.mIvExpand = null;
        target.mScrollView = null;
        target.mMask = null;
    }
}
