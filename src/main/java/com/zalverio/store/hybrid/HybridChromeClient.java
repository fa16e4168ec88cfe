/*
 * Forwards each page title the WebView reports to a host callback, after the base client has
 * handled it.
 */
package com.zalverio.store.hybrid;

import com.zalverio.store.hybrid.internal.HybridChromeCallBack;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 把网页标题交给宿主显示在导航栏；宿主正在关闭时不再回调
 */
public class HybridChromeClient extends WebChromeClient {

    private HybridChromeCallBack mHybridChromeCallBack;

    public HybridChromeClient(HybridChromeCallBack hybridChromeCallBack) {
        super();
        mHybridChromeCallBack = hybridChromeCallBack;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The callback may be null, and a finishing host is skipped, so no title is set on a
        // screen that is closing.
        if (null != mHybridChromeCallBack && !mHybridChromeCallBack.isFinishing()) {
            mHybridChromeCallBack.setNavigationBarViewTitle(title);
        }
    }
}
