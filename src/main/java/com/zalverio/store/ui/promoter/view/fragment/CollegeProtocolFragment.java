/*
 * Shows an agreement text in a WebView with an agree button that submits the task. The host sets
 * content, task id and status before the views exist. initData hides the button for status 3 and
 * loads the content. A click swaps the button icon to its agreed state and then posts the task
 * through the shared presenter.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CollegeProtocolFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {
    @BindView(R.id.webview)
    WebView mWvActDetail;
    @BindView(R.id.btn_next)
    ViewGroup mBtnNext;
    @BindView(R.id.tv_next)
    TextView tv_next;
    private int task_id;
    private String content;
    /**
     * Status 3 hides the agree button in initData, so it must be set before initData runs.
     */
    private int taskStatus;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_protocol;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless checkHttp() returns true. When it does, the button is
                // disabled to block repeat submissions until setNextButtonEnable re-enables it.
                if (checkHttp()) {
                    v.setEnabled(false);
                    //点击后立即改变Drawable
                    tv_next.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.promoter_agree_2), null, null, null);

                    presenter.postTaskById(task_id);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (taskStatus == 3) {
            mBtnNext.setVisibility(View.GONE);
        }
        configWebView(content);
    }

    public void configWebView(String content) {
        // Empty content is ignored. Before binding, the content is stored and initData loads it
        // later.
        if (TextUtils.isEmpty(content)) return;
        if (mWvActDetail == null) {
            this.content = content;
            return;
        }

        // An empty URL makes sync apply only the WebView settings and skip the user agent.
        sync(mContext, mWvActDetail, "");
        HybridHelper.setWebFullScreen(mWvActDetail, false);
        HybridHelper.setWebViewClientNormal(mWvActDetail, mContext);
        HybridHelper.filterContentWithBaseUrl(mWvActDetail, content);
    }

    private void sync(Context context, WebView mWebView, String url) {
        WebSettings mSettings = mWebView.getSettings();
        if (!TextUtils.isEmpty(url)) {
            HybridHelper.setUserAgent(context, mWebView, url);
        }

        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        //支持通过JS打开新窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缓存设置
        mSettings.setAppCacheEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Failures while clearing the WebView are printed and swallowed, so super.onDestroy still
        // runs.
        try {
            HybridHelper.clearWeb(mWvActDetail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    @Override
    public void setNextButtonEnable() {
        if (mBtnNext != null)
            mBtnNext.setEnabled(true);
    }
}
