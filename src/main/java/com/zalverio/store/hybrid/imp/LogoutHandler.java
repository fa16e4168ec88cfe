/*
 * Answers the web page's logout request by calling logout on the web-view callback handed to
 * handerTask, ignoring the request data and reporting the request as handled.
 */
package com.zalverio.store.hybrid.imp;

import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.zalverio.store.widget.popup.ShareAppWindow;

public class LogoutHandler implements HybridHandler {

    private ShareHelper mShareHelper;
    private ShareAppWindow mShareAppWindow;
    private HybridWebViewCallBack mHybridWebViewCallBack;

    public LogoutHandler(HybridWebViewCallBack mHybridWebViewCallBack) {
        this.mHybridWebViewCallBack = mHybridWebViewCallBack;
    }

    @Override
    public String getHandlerName() {
        return "native_logout";
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack hybridWebViewCallBack, String data) {
        // Runs on the callback given with this request; data is not read, so any payload, even
        // null, gives the same result.
        hybridWebViewCallBack.logout();
        return true;
    }


}
