/*
 * Exposes one method to page JavaScript and turns its task name and data into a call on a handler
 * built by HybridHandlerManager. The WebView callback supplies the Activity and the finishing
 * state, and it is passed on to each handler, so one instance serves one page host.
 */
package com.zalverio.store.hybrid;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;

/**
 * JS 桥，以 {@link WebViewActivity#JS_BRIDGE_NAME}("webkit_android") 注入网页。
 * 网页调用 webkit_android.handerTask(taskName, data)：taskName 为 {@link HybridConstans} 中的任务名
 * (大小写敏感)，data 为该任务的参数(一般是 JSON 字符串)。任务在主线程交给
 * {@link HybridHandlerManager} 创建的处理器执行，未知任务忽略，处理出错只记日志。
 */
public class HybridInterface {

    private final HybridWebViewCallBack mHybridWebViewCallBack;
    private final HybridHandlerManager mHybridHandlerManager;

    public HybridInterface(HybridWebViewCallBack hybridWebViewCallBack) {
        this.mHybridWebViewCallBack = hybridWebViewCallBack;
        this.mHybridHandlerManager = new HybridHandlerManager(hybridWebViewCallBack);
    }

    @JavascriptInterface
    public void handerTask(final String taskName, final String data) {
        KLog.d("handerTask: " + taskName + " " + data);
        // A null task name, a missing host or a closing host drops the call silently, and the page
        // gets no error back.
        if (taskName == null || mHybridWebViewCallBack == null || mHybridWebViewCallBack.isFinishing()) {
            return;
        }
        Activity activity = mHybridWebViewCallBack.getActivity();
        if (activity == null) {
            return;
        }
        // JS 调用发生在 WebView 的后台线程，处理器会操作界面，切回主线程执行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the host can start finishing between posting this Runnable
                // and the Runnable running.
                if (mHybridWebViewCallBack.isFinishing()) {
                    return;
                }
                try {
                    // Exceptions thrown while creating the handler are caught by the same block as
                    // those thrown while running it.
                    HybridHandler handler = mHybridHandlerManager.createHybridHandler(taskName);
                    if (handler != null) {
                        handler.handerTask(mHybridWebViewCallBack, data);
                    }
                } catch (Exception e) {
                    // 网页传来的数据有误(如不是 JSON)时只记录，与 HybridWebViewClient 处理 url_task 相同
                    KLog.e(e);
                }
            }
        });
    }
}
