/*
 * Binds each view field of CollegeShareLogFragment to its view in the inflated layout by id, and
 * clears the fields again on unbind. The constructor looks up every field with Butter Knife's
 * required-view helpers. These throw if an id is missing from the source view, or, for the typed
 * lookups, if the view has a different type. unbind may run only once: it drops the target
 * reference first and then nulls each field, so later access to the fragment's views sees null.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.ExpandListView;
import com.zalverio.store.widget.ObservableScrollView;

/**
 * 晨报分享页
 */
public class CollegeShareLogFragment_ViewBinding implements Unbinder {

    private CollegeShareLogFragment target;

    /**
     * Runs on the UI thread with the fragment and its root view; the quoted field names appear in
     * the error message when a lookup fails.
     */
    @UiThread
    public CollegeShareLogFragment_ViewBinding(CollegeShareLogFragment target, View source) {
        this.target = target;

        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // Untyped lookups return a plain View, which matches the fields declared as View.
        target.rl_btn_photo = Utils.findRequiredView(source, R.id.rl_btn_photo, "field 'rl_btn_photo'");
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", SimpleDraweeView.class);
        target.iv_photo_indicator = Utils.findRequiredViewAsType(source, R.id.iv_photo_indicator, "field 'iv_photo_indicator'", ImageView.class);
        target.tv_input_name = Utils.findRequiredViewAsType(source, R.id.tv_input_name, "field 'tv_input_name'", EditText.class);
        target.iv_pen_indicator = Utils.findRequiredViewAsType(source, R.id.iv_pen_indicator, "field 'iv_pen_indicator'", ImageView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mList'", ExpandListView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnNext'", Button.class);
        target.rl_content = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
        target.iv_bg = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        target.rl_wrapper = Utils.findRequiredViewAsType(source, R.id.rl_wrapper, "field 'rl_wrapper'", ViewGroup.class);
        target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CollegeShareLogFragment target = this.target;
        // A second unbind call throws here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views while the fragment
        // object itself lives on.
        target.tv_date = null;
        target.tv_tips = null;
        target.rl_btn_photo = null;
        target.iv_photo = null;
        target.iv_photo_indicator = null;
        target.tv_input_name = null;
        target.iv_pen_indicator = null;
        target.mList = null;
        target.mBtnNext = null;
        target.rl_content = null;
        target.iv_bg = null;
        target.scrollView = null;
        target.rl_wrapper = null;
        target.iv_qrcode = null;
        target.rl_share = null;
    }
}
