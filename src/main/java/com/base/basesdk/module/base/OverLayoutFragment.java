/*
 * Fragment counterpart of the activity overlay base: it finds an OverLayout with id overLay inside
 * mContentView and forwards state changes, retry callbacks, resources and extra layers to it. Each
 * forwarder is a no-op while overLay is null, and getCurrentOverLay then reports CONTENT.
 */
package com.base.basesdk.module.base;

import android.view.View;

import com.base.basesdk.R;
import com.base.basesdk.view.OverLayout;

/**
 * 继承fragment
 * 写有部分初始化的东西，避免重复初始化
 */
public abstract class OverLayoutFragment<T extends BasePresenter> extends BaseFragment<T> {

    protected OverLayout overLay;
    public final static String CONTENT = "content";
    public final static String EMPTY = "empty";
    public final static String LOAD = "load";
    public final static String ERROR = "error";

    @Override
    public void initView() {
        initOverLay();
    }

    protected void initOverLay() {
        if (overLay == null) {
            // mContentView must already hold the inflated layout; if it is null, this findViewById
            // call throws NullPointerException.
            overLay = mContentView.findViewById(R.id.overLay);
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
    protected void hiddeOverLay(String content) {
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

    /**
     * Public here, whereas the activity version is protected; returns null when there is no
     * overlay.
     */
    public View getKeyView(String key) {
        if (overLay != null) {
            return overLay.getView(key);
        }
        return null;
    }

    protected String getCurrentOverLay() {
        if (overLay != null) {
            return overLay.getShownViewMode();
        }
        return CONTENT;
    }

    protected void setEmptyView(int imgID, String content) {
        // Delegates to the three-argument form below, passing null as the second line.
        setEmptyView(imgID, content, null);
    }

    protected void setEmptyView(int imgID, String content, String content_line2) {
        if (overLay != null) {
            overLay.setEmptyView(imgID, content, content_line2);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overLay != null) {
            overLay.stopLoadingAnim();
        }
    }
}
