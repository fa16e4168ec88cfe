/*
 * Shows article content in a Tencent X5 WebView inside a fragment. newInstance puts the content
 * string into the arguments bundle, and initData reads it back and passes it to configWebView.
 * configWebView applies the WebView settings in sync, then hands full-screen mode, the client and
 * the loading itself to HybridHelper. onDestroy asks HybridHelper to clear the WebView before the
 * base teardown runs.
 */
package com.zalverio.store.ui.task.frag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.task.adapter.TaskDetailUltraPagerAdapter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TaskArticleFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the content, and initData, which reads it; it
     * is public and not final, so both sides must see the same value.
     */
    public static String SAVE_KEY = "url";
    private TaskDetailUltraPagerAdapter adapter;
    private String content;
    @BindView(R.id.webview) WebView mWvActDetail;

    /**
     * Passes the content through setArguments rather than a constructor, so the framework can
     * restore it when it recreates the fragment.
     */
    public static TaskArticleFragment newInstance(String article_content) {
        Bundle bundle = new Bundle();
        bundle.putString(SAVE_KEY, article_content);
        TaskArticleFragment dynamicVerticalFragment = new TaskArticleFragment();
        dynamicVerticalFragment.setArguments(bundle);
        return dynamicVerticalFragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task_detail_article;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // Assumes the fragment was built through newInstance; getArguments() is dereferenced
        // without a null check.
        String contentSave = arguments.getString(SAVE_KEY);
        configWebView(contentSave);
    }

    /**
     * A null or empty string returns at once. If the WebView is not yet bound, the content is kept
     * in the field and nothing is loaded. Otherwise the settings are applied before the client is
     * set and the content is loaded.
     */
    public void configWebView(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mWvActDetail == null) {
            this.content = content;
            return;
        }
        // The empty url makes sync skip the user-agent step, so only the fixed settings below are
        // applied.
        sync(mContext, mWvActDetail, "");
        HybridHelper.setWebFullScreen(mWvActDetail, false);
        HybridHelper.setWebViewClientNormal2(mWvActDetail);
        HybridHelper.loadWebView(mContext, mWvActDetail, content);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void sync(Context context, WebView view, String url) {
        WebSettings mSettings = view.getSettings();
        // The user agent is changed only when a non-empty url is given.
        if (!TextUtils.isEmpty(url)) {
            HybridHelper.setUserAgent(context, view, url);
        }
        mSettings.setJavaScriptEnabled(true); // 必须是开启js
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(false);
    }

    /**
     * A failure while clearing the WebView is caught and printed, so super.onDestroy() still runs.
     */
    @Override public void onDestroy() {
        try{
            HybridHelper.clearWeb(mWvActDetail, null);
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
