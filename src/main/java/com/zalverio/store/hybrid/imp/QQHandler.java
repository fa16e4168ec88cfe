/*
 * Opens a chat through a custom URI scheme by inserting the request data as the uin query
 * parameter and firing an ACTION_VIEW intent through the web-view callback.
 */
package com.zalverio.store.hybrid.imp;

import android.content.Intent;
import android.net.Uri;

import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;

public class QQHandler implements HybridHandler {

    private HybridWebViewCallBack mHybridWebViewCallBack;

    public QQHandler(HybridWebViewCallBack mHybridWebViewCallBack) {
        this.mHybridWebViewCallBack = mHybridWebViewCallBack;
    }

    @Override
    public String getHandlerName() {
        return "NATIVE_GO_QQ";
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack hybridWebViewCallBack, String data) {

        // String concatenation turns a null data into the text null here, and the method returns
        // true whatever data holds.
        String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + data + "&version=1";//uin是发送过去的qq号码
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qq));
        hybridWebViewCallBack.startActivity(intent);
        return true;
    }


}
