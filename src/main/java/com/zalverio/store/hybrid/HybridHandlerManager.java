/*
 * Resolves a task name to a HybridHandler, creating handlers lazily and caching them in the map
 * held by the HybridWebViewCallBack. The cache lives on the callback rather than on this manager,
 * so a fresh manager built per call, as HybridWebViewClient does, still reuses earlier handlers.
 * Each new handler is registered under its own getHandlerName(), so a later lookup by task name
 * hits only when the two strings agree.
 */
package com.zalverio.store.hybrid;

import com.zalverio.store.hybrid.imp.LogoutHandler;
import com.zalverio.store.hybrid.imp.NaviteGoPageHandler;
import com.zalverio.store.hybrid.imp.QQHandler;
import com.zalverio.store.hybrid.imp.ShareButtonHandler;
import com.zalverio.store.hybrid.imp.ShareGoodsQrCodeHandler;
import com.zalverio.store.hybrid.imp.ShareHandler;
import com.zalverio.store.hybrid.imp.TelHandler;
import com.zalverio.store.hybrid.imp.UrlHnadler;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;

/**
 * 用来创建不同的处理器
 */
public class HybridHandlerManager {

    /**
     * Supplies the handler cache and is the constructor argument for every handler except
     * UrlHnadler.
     */
    private HybridWebViewCallBack hybridWebViewCallBack;

    public HybridHandlerManager(HybridWebViewCallBack hybridWebViewCallBack) {
        this.hybridWebViewCallBack = hybridWebViewCallBack;
    }

    /**
     * Returns the cached or newly built handler for taskName, or null when the name matches none
     * of the HybridConstans task keys.
     */
    public HybridHandler createHybridHandler(String taskName) {
        HybridHandler mHybridHandler = hybridWebViewCallBack.getmHybridHandlerMap().get(taskName);
        // This runs only on a cache miss. The chain compares taskName against each constant in
        // turn, so taskName must be non-null here or equals throws.
        if (mHybridHandler == null) {
            /**
             * url跳转
             */
            if (taskName.equals(HybridConstans.URL_TASK)) {
                // UrlHnadler is the only handler built without the callback; it gets the callback
                // on each call through handerTask instead.
                UrlHnadler mUrlHnadler = new UrlHnadler();
                mHybridHandler = mUrlHnadler;
                // Registering here means the next call with the same name skips construction and
                // returns this instance.
                hybridWebViewCallBack.addHybridHandler(mUrlHnadler.getHandlerName(), mUrlHnadler);
            }
            /**
             * 分享
             */
            else if (taskName.equals(HybridConstans.SHARE_TASK)) {
                ShareHandler mUrlHnadler = new ShareHandler(hybridWebViewCallBack);
                mHybridHandler = mUrlHnadler;
                hybridWebViewCallBack.addHybridHandler(mUrlHnadler.getHandlerName(), mUrlHnadler);
            }
            /**
             * 分享按钮是否显示
             */
            else if (taskName.equals(HybridConstans.SHARE_BUTTON_SHOW_TASK)) {
                ShareButtonHandler mHnadler = new ShareButtonHandler(hybridWebViewCallBack);
                mHybridHandler = mHnadler;
                hybridWebViewCallBack.addHybridHandler(mHnadler.getHandlerName(), mHnadler);
            }
            /**
             * 生成二维码图片，并且分享
             */
            else if (taskName.equals(HybridConstans.SHARE_GOODS_QRCODE_HANDLER_TASK)) {
                ShareGoodsQrCodeHandler mHnadler = new ShareGoodsQrCodeHandler(hybridWebViewCallBack);
                mHybridHandler = mHnadler;
                hybridWebViewCallBack.addHybridHandler(mHnadler.getHandlerName(), mHnadler);
            }
            /**
             * 登出
             */
            else if (taskName.equals(HybridConstans.NATIVE_LOGOUT)) {
                LogoutHandler handler = new LogoutHandler(hybridWebViewCallBack);
                mHybridHandler = handler;
                hybridWebViewCallBack.addHybridHandler(handler.getHandlerName(), mHybridHandler);
            }
            /**
             * 外部跳转
             */
            else if (taskName.equals(HybridConstans.NATIVE_GO_PAGE)) {
                NaviteGoPageHandler handler = new NaviteGoPageHandler(hybridWebViewCallBack);
                mHybridHandler = handler;
                hybridWebViewCallBack.addHybridHandler(handler.getHandlerName(), mHybridHandler);
            }
            /**
             * 打开qq
             */
            else if (taskName.equals(HybridConstans.NATIVE_GO_QQ)) {
                QQHandler handler = new QQHandler(hybridWebViewCallBack);
                mHybridHandler = handler;
                hybridWebViewCallBack.addHybridHandler(handler.getHandlerName(), mHybridHandler);
            }
            /**
             * 直接跳转拨号页面
             */
            else if (taskName.equals(HybridConstans.NATIVE_GO_TEL)) {
                TelHandler handler = new TelHandler(hybridWebViewCallBack);
                mHybridHandler = handler;
                hybridWebViewCallBack.addHybridHandler(handler.getHandlerName(), mHybridHandler);
            } else {
                // Unknown names are neither created nor cached, so every such call repeats the
                // full comparison chain and yields null.
                mHybridHandler = null;
            }
        }

        return mHybridHandler;
    }
}
