/*
 * Connects the WebView's page events to a HybridWebViewCallBack host. Page start and finish URLs
 * are forwarded to the host, and history updates decide whether the close button shows. Each
 * navigation is either sent out as a view intent, handed to the cached url_task handler, or left
 * to the WebView.
 */
package com.zalverio.store.hybrid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HybridWebViewClient extends WebViewClient {

    private HybridWebViewCallBack mHybridWebViewCallBack;

    public HybridWebViewClient(HybridWebViewCallBack hybridWebViewCallBack) {
        super();
        mHybridWebViewCallBack = hybridWebViewCallBack;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        KLog.d("url=" + url);
        // Callbacks are skipped once the host is finishing, so a closing page does not update its
        // state.
        if (null != mHybridWebViewCallBack && !mHybridWebViewCallBack.isFinishing()) {
            mHybridWebViewCallBack.setChangeUrlOnPageStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        KLog.d("url=" + url);
        if (null != mHybridWebViewCallBack && !mHybridWebViewCallBack.isFinishing()) {
            mHybridWebViewCallBack.setChangeUrlOnPageFinished(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            KLog.e("MyTestUrl", url);
            // Bridge URLs and growing-prefixed URLs are always consumed, returning true even when
            // no callback exists to start the intent.
            if (url.startsWith(CommonUrl.URL_BRIDGE) || url.startsWith(CommonUrl.URL_BRIDGE2)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (mHybridWebViewCallBack != null) {
                    mHybridWebViewCallBack.startActivity(intent);
                }
                return true;
            }

            if (url.startsWith("growing")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (mHybridWebViewCallBack != null) {
                    mHybridWebViewCallBack.startActivity(intent);
                }
                return true;
            }

            // The handler is cached on the callback, so this new manager builds the url_task
            // handler only on the first navigation.
            HybridHandlerManager mHybridHandlerManager = new HybridHandlerManager(mHybridWebViewCallBack);
            HybridHandler mHybridHandler = mHybridHandlerManager.createHybridHandler(HybridConstans.URL_TASK);
            if (null != mHybridHandler) {
                boolean is_handerl = mHybridHandler.handerTask(mHybridWebViewCallBack, url);
                // Returning false lets the WebView load the URL itself; true means the handler
                // took it.
                if (!is_handerl) {
                    com.socks.library.KLog.d("App没有处理");
                    return false;
                }
                return true;

            } else {
                com.socks.library.KLog.d("App没有处理事件的--HybridHandler");
                return false;
            }
        } catch (Exception e) {
            KLog.e(e);
            return false;
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // A single trailing backslash is dropped before comparing.
        if (url.endsWith("\\")) {
            url = url.substring(0, url.length() - 1);
        }
        if (null != mHybridWebViewCallBack && !mHybridWebViewCallBack.isFinishing()) {
            String firstUrl = mHybridWebViewCallBack.getFirstUrl();
            // The blank page and the bundled 404 page never show the close button. This check is
            // case-sensitive because it runs before lower-casing.
            if (!url.equals("about:blank") && !url.equals("file:///android_asset/404.html")) {
                url = url.toLowerCase().trim();
                firstUrl = firstUrl.toLowerCase().trim();
                // The comparison ignores case, surrounding spaces and one trailing slash. With a
                // first URL ending in /Home, a visit to the same URL ending in /home/ hides the
                // button, while any other page shows it.
                if (!url.equals(firstUrl) && !url.equals(firstUrl + "/")) {
                    mHybridWebViewCallBack.isShowCloseButton(true);
                } else {
                    mHybridWebViewCallBack.isShowCloseButton(false);
                }
            } else {
                mHybridWebViewCallBack.isShowCloseButton(false);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            // Loading stops on error; a failure while stopping is only logged.
            view.stopLoading();
        } catch (Exception e) {
            KLog.e(e);
        }
    }
}
