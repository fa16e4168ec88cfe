/*
 * Contract a web view host implements so hybrid page code can reach the WebView, its activity,
 * loading dialog, share and close buttons, logout, and a name-keyed set of HybridHandler objects.
 */
package com.zalverio.store.hybrid.internal;

import android.app.Activity;
import android.content.Intent;

import com.zalverio.store.hybrid.HybridHandler;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public interface HybridWebViewCallBack {
    public String getFirstUrl();
    public WebView getWebView();
    public boolean isFinishing();
    public void finish();
    public void startActivity(Intent intent);
    public Activity getActivity();
    public void setChangleUrl(String url);
    public void isShowShareButton(boolean show);
    public void isShowCloseButton(boolean show);
    public void showLoadingDialog();
    public void hideLoadingDialog();
    // 退出登录
    public void logout();

    /**
     * Registers a handler under a name; the map returned by getmHybridHandlerMap holds these
     * name-to-handler pairs.
     */
    public void addHybridHandler(String name, HybridHandler hybridHandler);
    public HashMap<String,HybridHandler> getmHybridHandlerMap();

    /**
     * Two separate hooks receive a new URL, one named for page start and one for page finish.
     */
    public void setChangeUrlOnPageStart(String newUrl);
    public void setChangeUrlOnPageFinished(String newUrl);
}
