/*
 * Dialog that shows an HTML snippet in an embedded WebView with a close button; its width is the
 * screen width minus 30dp on each side. configWebView loads the markup and installs a client that
 * intercepts every link. tel: links go to ACTION_VIEW, qq: links become a chat Uri, and anything
 * else opens in WebViewActivity. Dismissing clears the WebView through HybridHelper before the
 * dialog closes.
 */
package com.zalverio.store.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PromotePointsDialog extends Dialog {

    private WebView mWvActDetail;
    /**
     * Both constructors cast the Context to Activity, so callers must pass an Activity or a
     * ClassCastException is thrown.
     */
    private Activity mContext;
    private TextView tv;

    public PromotePointsDialog(Context context) {
        super(context);
        this.mContext = (Activity) context;
        init();
    }

    public PromotePointsDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = (Activity) context;
        init();
    }

    private void init() {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_promote_points, null);
        mWvActDetail = viewDialog.findViewById(R.id.webview);
        setContentView(viewDialog);
        viewDialog.findViewById(R.id.close_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style); // 添加动画
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Screen width minus twice 30dp in pixels; for example 1080 - 2 × 90 = 900 when 30dp
        // converts to 90px.
        int width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 30) * 2;
        wl.width = width;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wl);
    }

    public void configWebView(String content) {
        // Null or empty content leaves the WebView untouched and installs no client.
        if (TextUtils.isEmpty(content))
            return;
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                KLog.d("APP 进行了网页拦截,url=" + url);
                //常规点击跳转
                if (url != null) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                    } else if (url.startsWith("qq:")) {
                        // The number is the text after the last colon, e.g. qq:12345 gives 12345.
                        String qqNum = url.substring(url.lastIndexOf(":") + 1, url.length());
                        String content = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                        // If no app handles the chat Uri, the error is logged and the click is
                        // ignored.
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            KLog.e(e);
                        }
                    } else {
                        // Any other URL, including ordinary web pages, opens in WebViewActivity
                        // under the it_url extra.
                        Bundle bundle = new Bundle();
                        bundle.putString("it_url", url);
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //WebView 加载异常则隐藏
                try {
                    if (mWvActDetail != null) {
                        mWvActDetail.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    KLog.e(e);
                }
            }
        };
        mWvActDetail.setWebViewClient(mWebViewClient);

        String htmlChange = content;
        String mimeType = "text/html";
        String encoding = "UTF-8";
        // Loaded as UTF-8 HTML with a null base URL, so relative links have no page to resolve
        // against.
        mWvActDetail.loadDataWithBaseURL(null, "" + htmlChange, mimeType, encoding, null);
    }

    @Override
    public void dismiss() {
        try {
            HybridHelper.clearWeb(mWvActDetail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    /**
     * Clears the WebView without closing the dialog; does nothing when the view is null.
     */
    public void clearWeb() {
        if (mWvActDetail != null) {
            try {
                HybridHelper.clearWeb(mWvActDetail, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
