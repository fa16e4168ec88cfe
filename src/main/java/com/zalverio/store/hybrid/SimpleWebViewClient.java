/*
 * Keeps web links inside the same WebView through loadUrl and sends every other scheme to the
 * system, then turns network images back on when a page finishes.
 */
package com.zalverio.store.hybrid;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 用于显示文章内容的 WebView：http(s) 链接在本页打开，其他 scheme 交给系统；
 * 内容加载时屏蔽了网络图片(见 HybridHelper.filterContentWithBaseUrl)，页面完成后再放开。
 */
public class SimpleWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            // A null URL returns false, which leaves the WebView to follow its default behaviour.
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK is needed because the WebView's context might not be an Activity; if no app
            // can handle the link, only a stack trace is printed.
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after each finished page, so images that were blocked during loading are fetched
        // once the text is in place.
        view.getSettings().setBlockNetworkImage(false);
    }
}
