/*
 * Binds four views of the third-party account login screen into fields of the activity, then
 * clears them again. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each view by id and casts it, and fails if a view is absent. unbind
 * may run only once, and afterwards all four activity fields are null.
 */
package com.zalverio.store.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ThirdAccountLoginActivity_ViewBinding implements Unbinder {
    private ThirdAccountLoginActivity target;

    @UiThread
    public ThirdAccountLoginActivity_ViewBinding(ThirdAccountLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdAccountLoginActivity_ViewBinding(ThirdAccountLoginActivity target, View source) {
        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
        target.mTvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'mTvWeibo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdAccountLoginActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;
        target.mTvWechat = null;
        target.mTvQq = null;
        target.mTvWeibo = null;
    }
}
