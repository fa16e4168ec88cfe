/*
 * Shows an article page with an optional title, an HTML body in an X5 WebView inside a ScrollView,
 * and a next button that either shares or submits the task. The host sets the title, body, content
 * form, task status, share data and task id through the setters before initData calls render. The
 * presenter is taken from the host activity. The button stays hidden until the page reaches full
 * progress, then appears unless the task id is -1 or the status is 3. A click disables the button
 * until the host calls setNextButtonEnable.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.Share;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.HybridHeightWebChromeClient;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.utils.DimenUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CollegeGoodsArticleFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview)
    WebView mWvActDetail;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btn_article_next)
    Button mBtnArticleNext;

    private String goodsName;
    /**
     * Read only when the page finishes loading; a value of 3 keeps the button hidden.
     */
    private int taskStatus;
    private String content;
    /**
     * -1 hides the title, 1 shows goodsName as the title, and any other value hides the title and
     * zeroes the WebView side margins.
     */
    private int contentForm;
    /**
     * -1 keeps the button hidden after loading; otherwise it is the id sent to postTaskById.
     */
    private int task_id;
    /**
     * When non-null, the button switches from submitting the task to handing this object to the
     * host's share flow.
     */
    private Share share;


    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_goods_article;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        // The host activity's presenter must implement CollegeArticleContract.Presenter, or this
        // cast throws ClassCastException.
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        // render runs only here, so setters called after initData take effect only if render is
        // called again.
        render();

    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    @Override
    public void bindEvent() {
        mBtnArticleNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (share != null) {
                    // The button is disabled before the handoff so repeated taps cannot start it
                    // twice.
                    view.setEnabled(false);
                    ((CollegeArticleWebActivity) mContext).GetShareImageNext(null, share, true);
                } else {
                    // If checkHttp returns false, the button stays enabled and nothing is posted.
                    boolean isCanNext = checkHttp();
                    if (isCanNext) {
                        view.setEnabled(false);
                        presenter.postTaskById(task_id);
                    }

                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void render(){
        // INVISIBLE keeps the button's space in the layout while the page loads; the chrome client
        // sets its final visibility.
        mBtnArticleNext.setVisibility(View.INVISIBLE);
        if(share != null) {
            mBtnArticleNext.setText("分享");
        }else {
            mBtnArticleNext.setText("去分享");
        }
        if(contentForm == -1){
            mTvTitle.setVisibility(View.GONE);
        }else if(contentForm == 1){
            mTvTitle.setText(goodsName);
            mTvTitle.setVisibility(View.VISIBLE);
        }else {
            mTvTitle.setVisibility(View.GONE);
            // This assumes the WebView sits in a LinearLayout; missing params are replaced with
            // full width and wrap-content height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvActDetail.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DimenUtils.dp2px(0f);
            layoutParams.rightMargin = DimenUtils.dp2px(0f);
            mWvActDetail.setLayoutParams(layoutParams);
        }
        // The stored body is loaded only after the title and margins are set.
        configWebView(content);
    }

    public void configWebView(String content) {
        // Null or empty content leaves the WebView untouched.
        if (!TextUtils.isEmpty(content)) {
            if (mWvActDetail == null) {
                // Before the views are bound, the content is only stored for a later render.
                this.content = content;
            } else {
                // Scrolls back to the top so new content is not shown from an old scroll position.
                scrollView.fullScroll(View.FOCUS_UP);

                // The client is created once and reused, so repeated loads set the same instance
                // again.
                if (mHeightWebChromeClient == null)
                    mHeightWebChromeClient = new HybridHeightWebChromeClient(mWvActDetail, scrollView, mBtnArticleNext) {
                        @Override
                        public void onProgressChanged(WebView webView, int i) {
                            super.onProgressChanged(webView, i);
                            // Progress runs from 0 to 100; at 100, with task_id 5 and taskStatus
                            // 1, the button becomes VISIBLE.
                            if (i >= 100) {
                                if(task_id == -1 ||taskStatus == 3){
                                    mBtnArticleNext.setVisibility(View.GONE);
                                }else {
                                    mBtnArticleNext.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    };
                mWvActDetail.setWebChromeClient(mHeightWebChromeClient);
                // An empty cookie means the user agent step inside sync is skipped.
                sync(mContext, mWvActDetail, "");
                HybridHelper.setWebFullScreen(mWvActDetail, false);
                HybridHelper.setWebViewClientNormal(mWvActDetail, mContext);
                HybridHelper.filterContentWithBaseUrl(mWvActDetail, content);
            }

        }
    }

    /**
     * The settings apply to the WebView's settings object; the cookie is used only to set the user
     * agent, and only when it is non-empty.
     */
    private void sync(Context context, WebView webView, String cookie) {
        WebSettings mSettings = webView.getSettings();

        if (!TextUtils.isEmpty(cookie)) {
            HybridHelper.setUserAgent(context, webView, cookie);
        }
        mSettings.setJavaScriptEnabled(true); // 支持JavaScript
        mSettings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        mSettings.setDefaultTextEncodingName("utf-8"); // 设置 "utf-8" 字符集编码
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        mSettings.setAllowFileAccess(true);
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);  //将图片调整到适合webView的大小
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染等级
        mSettings.setAppCacheEnabled(false);//是否使用缓存
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from clearWeb is printed and swallowed so super.onDestroy still runs.
            HybridHelper.clearWeb(mWvActDetail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    private HybridHeightWebChromeClient mHeightWebChromeClient;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.content = goodsDesc;
    }

    public void setContentForm(int contentForm) {
        this.contentForm = contentForm;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    @Override
    public void setNextButtonEnable() {
        // The view is null before binding, so an early call does nothing.
        if (mBtnArticleNext != null) {
            mBtnArticleNext.setEnabled(true);
        }
    }
}
