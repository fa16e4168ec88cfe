/*
 * Activity base that finds an OverLayout with id overLay and forwards layer switching, retry
 * callbacks, layer resources and extra layers to it, keyed by the CONTENT, EMPTY, LOAD and ERROR
 * strings. Every forwarding method does nothing while overLay is null, so a layout without that
 * view gets no overlay behaviour and no crash.
 */
package com.base.basesdk.module.base;

import android.support.annotation.CallSuper;
import android.view.View;

import com.base.basesdk.R;
import com.base.basesdk.view.OverLayout;

/**
 * 继承Activity
 * 写有部分初始化的东西，避免重复初始化
 */
public abstract class OverLayoutActivity<T extends BasePresenter> extends BaseActivity<T> {

    protected OverLayout overLay;
    public final static String CONTENT = "content";
    public final static String EMPTY = "empty";
    public final static String LOAD = "load";
    public final static String ERROR = "error";

    @CallSuper
    @Override
    public void initView() {
        initOverLay();
    }

    protected void initOverLay() {
        // Looks up the view only while the field is null, so repeated calls keep the first match
        // and a failed lookup is retried on the next call.
        if (overLay == null) {
            overLay = findViewById(R.id.overLay);
        }
    }

    public void showOverLay(String key) {
        if (overLay != null) {
            overLay.show(key);
        }
    }

    protected void setOnRetryCallback(OverLayout.OnRetryCallback mOnRetryCallback) {
        if (overLay != null) {
            overLay.setOnRetryCallback(mOnRetryCallback);
        }
    }

    /**
     * hide overLay content
     */
    protected void hideOverLay(String content) {
        if (overLay != null) {
            overLay.hideView(content);
        }
    }
    public void setEmptyResId(int resId) {
        if (overLay != null) {
            overLay.setEmptyResId(resId);
        }
    }

    public void setLoadingResId(int resId) {
        if (overLay != null) {
            overLay.setLoadingResId(resId);
        }
    }

    public void setErrorResId(int resId) {
        if (overLay != null) {
            overLay.setErrorResId(resId);
        }
    }

    /**
     * add a layer view by key
     */
    protected void addLayerView(String key, View view) {
        if (overLay != null) {
            overLay.addLayerView(key, view);
        }
    }
    protected View getKeyView(String key) {
        if (overLay != null) {
           return overLay.getView(key);
        }
        return  null;
    }

    protected String getCurrentOverLay() {
        if (overLay !=  null) {
            return overLay.getShownViewMode();
        }
        // With no overlay the screen is reported as showing CONTENT, so callers treat it as normal
        // content.
        return CONTENT;
    }

    protected void setEmptyView(int imgID, String content) {
        if (overLay != null) {
            overLay.setEmptyView(imgID, content);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (overLay != null) {
            overLay.stopLoadingAnim();
        }
    }
}
