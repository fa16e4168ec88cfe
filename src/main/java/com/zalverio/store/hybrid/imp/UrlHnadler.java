package com.zalverio.store.hybrid.imp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.hybrid.HybridConstans;
import com.zalverio.store.hybrid.HybridHandler;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;

/**
 * 网页内跳转的处理：
 * 微信 H5 支付页带上 Referer 重新加载；电话、短信、邮件、支付客户端、应用自有 scheme 及 intent:// 链接交给系统；
 * 其他 http(s) 链接同步登录 Cookie 后由 WebView 自己加载(返回 false)。
 */
public class UrlHnadler implements HybridHandler {

    @Override
    public String getHandlerName() {
        return HybridConstans.URL_TASK;
    }

    @Override
    public boolean handerTask(HybridWebViewCallBack callBack, String url) {
        // An empty URL or a missing callback returns false, so the WebView goes on as if nothing
        // had intercepted the URL.
        if (TextUtils.isEmpty(url) || callBack == null) {
            return false;
        }
        Activity activity = callBack.getActivity();

        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.startsWith("https://wx.tenpay.com")) {
                // 微信 H5 支付要求 Referer，由 loadWebView 注入
                HybridHelper.loadWebView(activity, callBack.getWebView(), url);
                return true;
            }
            // Cookies are synced before returning false so that the WebView's own request for this
            // URL carries the login session.
            HybridHelper.syncCookie(activity, url);
            return false;
        }

        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing the component makes the intent resolve through the
                // intent filters of apps that accept links, not to a component named inside the
                // URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                callBack.startActivity(intent);
            } catch (Exception e) {
                KLog.e(e);
            }
            return true;
        }

        // These schemes stay with the WebView, which loads local files, blank pages and scripts
        // itself.
        if (url.startsWith("file://") || url.startsWith("about:") || url.startsWith("javascript:")) {
            return false;
        }

        // tel: mailto: sms: weixin:// alipays:// mqqwpa:// zalverio://hb ayb://hb kaiyue://ky 等
        try {
            // tel: links open the dialer with the number filled in instead of placing a call, and
            // every other scheme is sent as ACTION_VIEW.
            Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
            callBack.startActivity(intent);
        } catch (Exception e) {
            // 没有能处理该链接的应用
            KLog.e(e);
        }
        return true;
    }
}
