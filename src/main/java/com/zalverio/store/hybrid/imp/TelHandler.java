/*
 * Opens the phone dialer for a number sent by the web page: handerTask prefixes data with tel: and
 * starts an ACTION_VIEW intent through the web-view callback, always returning true.
 */
package com.zalverio.store.hybrid.imp;

import android.content.Intent;
import android.net.Uri;

import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;

public class TelHandler implements HybridHandler {

    private HybridWebViewCallBack mHybridWebViewCallBack;

    public TelHandler(HybridWebViewCallBack mHybridWebViewCallBack) {
        this.mHybridWebViewCallBack = mHybridWebViewCallBack;
    }

    @Override
    public String getHandlerName() {
        return "native_go_tel";
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack hybridWebViewCallBack, String data) {

        String tel = "tel:" + data;
        // ACTION_VIEW on a tel: URI shows the dialer with the number filled in rather than placing
        // the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tel));
        hybridWebViewCallBack.startActivity(intent);
        return true;
    }


}
