/*
 * Decides how navigations inside a WebView are handled. Web links are reloaded in the same view
 * through HybridHelper.loadWebView, and anything else goes to the system as a VIEW intent.
 */
package com.zalverio.store.hybrid;

import android.content.Intent;
import android.net.Uri;

import com.zalverio.store.hybrid.helper.HybridHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 用于加载网址的 WebView：http(s) 链接在本页打开，并像首次加载一样带上登录 Cookie 与请求头；
 * 其他 scheme 交给系统。
 */
public class SimpleWebView2Client extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HybridHelper.loadWebView(view.getContext(), view, url);
            // Returning true stops the WebView's own load, so the page is loaded once, through
            // loadWebView.
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the view's context start the activity even when that context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when no app can open the link, so the WebView never tries to load the
        // unknown scheme itself.
        return true;
    }
}
