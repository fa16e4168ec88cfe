/*
 * Shows a web page inside the lesson flow. initView configures the WebView, and initData puts the
 * "title" and "loadUrl" extras into the navigation bar and the page. The same WebView is used by
 * the back key, which walks the page history before leaving, and by onDestroy, which stops and
 * destroys it. The bottom button closes the screen.
 */
package com.zalverio.store.ui.study;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.widget.NavigationBarView;

/**
 * 课外拓展：学习课程中选项带跳转链接时打开的网页，底部按钮返回课堂。
 * 读取的 extra："title" 标题，"loadUrl" 网页地址。
 */
public class ExpandDetailActivity extends UBaseActivity {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.wv)
    WebView mWebView;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_expand_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        // No presenter is used; the screen only reads intent extras.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // This encoding applies only when a page does not declare its own charset.
        settings.setDefaultTextEncodingName("utf-8");
        // 页面内的链接继续在本页打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title leaves the bar text as the layout sets it.
        if (!TextUtils.isEmpty(title)) {
            mNbv.setmCenterText(title);
        }
        String loadUrl = getIntent().getStringExtra("loadUrl");
        // With no URL nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(loadUrl)) {
            mWebView.loadUrl(loadUrl);
        }
    }

    @OnClick({R.id.fl_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_next://返回课堂
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView; only when there is no history
        // left does it close the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped and then the WebView is destroyed, after which it must not be
            // used again.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
