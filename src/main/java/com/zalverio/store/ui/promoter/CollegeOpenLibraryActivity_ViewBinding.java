/*
 * Connects the activity's view fields to the views in its layout. The constructor looks up each id
 * in the given root view, by default the window's decor view, and stores the result in the
 * matching field, checking the type where the field is narrower than View. unbind clears those
 * fields and the stored target, so it can succeed only once per binding.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeOpenLibraryActivity_ViewBinding implements Unbinder {
    private CollegeOpenLibraryActivity target;

    @UiThread
    public CollegeOpenLibraryActivity_ViewBinding(CollegeOpenLibraryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollegeOpenLibraryActivity_ViewBinding(CollegeOpenLibraryActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent, so every one of
        // these ids must be present in the layout.
        target.iv_logout = Utils.findRequiredView(source, R.id.iv_logout, "field 'iv_logout'");
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
        target.rl_certificate = Utils.findRequiredViewAsType(source, R.id.rl_certificate, "field 'rl_certificate'", ViewGroup.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_download = Utils.findRequiredView(source, R.id.ll_download, "field 'll_download'");
        target.ll_share = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share'");
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_date_month = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tv_date_month'", TextView.class);
        target.tv_date_day = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tv_date_day'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeOpenLibraryActivity target = this.target;
        // A second call finds target already null and throws, since the first call cleared it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_logout = null;
        target.mBtnNext = null;
        target.rl_certificate = null;
        target.tv_title = null;

        target.ll_download = null;
        target.ll_share = null;

        target.tv_date = null;
        target.tv_date_month = null;
        target.tv_date_day = null;
    }
}
