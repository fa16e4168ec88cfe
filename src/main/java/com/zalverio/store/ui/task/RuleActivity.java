/*
 * Shows rule text fetched by the presenter in a web view. initData requests the content. An error
 * switches the overlay to its error state, while success switches it to content and hands the text
 * to configWebView. configWebView sets up the web view and loads the text through HybridHelper.
 * The loading dialog is hidden once page progress reaches 100, and onDestroy clears the web view
 * before the base class tears down.
 */
package com.zalverio.store.ui.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.task.contract.RuleContract;
import com.zalverio.store.ui.task.presenter.RulePresenterImpl;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * @des 官方说明
 */
public class RuleActivity extends UBaseActivity<RuleContract.Presenter> implements RuleContract.View {

    /**
     * Receives content that arrives before the web view is bound; in that case configWebView
     * stores it here and returns without rendering.
     */
    private String content;

    @BindView(R.id.webview) WebView mWvActDetail;

    public static void start(Context context) {
        Intent intent = new Intent(context, RuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_allocation_rule;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public RuleContract.Presenter onSetPresent() {
        return new RulePresenterImpl(this);
    }

    @Override
    public void initData() {

        presenter.getRuleContent();

    }

    @Override
    public void bindEvent() {

    }


    @Override
    public void onGetExplanationError() {
        showOverLay("error");
    }

    @Override
    public void onGetExplanationNext(String content) {

        showOverLay("content");
        configWebView(content);

    }


    public void configWebView(String content) {
        // Null or empty content leaves the web view untouched, with nothing loaded and the loading
        // dialog not hidden by this path.
        if (TextUtils.isEmpty(content)) {
            return ;
        }

        if (mWvActDetail == null) {
            this.content = content;
            return ;
        }

        // The progress callback is installed before the content is loaded so that it reports
        // progress for this load.
        mWvActDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int number) {
                super.onProgressChanged(webView, number);
                if(number >= 100){
                    configBtn();
                }
            }
        });

        //配置WebView
        sync(mContext,mWvActDetail,"");

        HybridHelper.setWebFullScreen(mWvActDetail,false);
        HybridHelper.setWebViewClientNormal(mWvActDetail,mContext);
        //只显示内容
        HybridHelper.filterContentWithBaseUrl(mWvActDetail, content);
    }

    private void configBtn() {
        hideLoadingDialog();
    }



    /**
     * Settings are applied before HybridHelper loads the content; configWebView passes an empty
     * url, which skips the user-agent step.
     */
    private void sync(Context context,WebView webView,String url) {

        WebSettings mSettings = webView.getSettings();

        if(!TextUtils.isEmpty(url)) {
            HybridHelper.setUserAgent(context,webView,url);
        }

        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(false);


    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions from clearing are printed and swallowed, so super.onDestroy still runs.
            HybridHelper.clearWeb(mWvActDetail,null);
        }catch (Exception e) {
            // 不处理这里的异常
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
