/*
 * Shows an article screen with a title image, HTML content in a web view, a book-directory list,
 * and a next button that posts the task through the host's presenter. The host must call the
 * setters before initData reads them. The button is disabled when clicked and only turned back on
 * through setNextButtonEnable. It stays hidden whenever taskStatus is 3.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.base.basesdk.data.response.book.BookDir;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.hybrid.HybridHeightWebChromeClient;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.rv.BookDirAdapter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

/**
 * 说明：文章显示
 */

public class CollegeBooksArticleFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {

    @BindView(R.id.iv_title)
    ImageView iv_title;

    @BindView(R.id.btn_article_next)
    Button mBtnArticleNext;

    @BindView(R.id.web_content)
    WebView mWvActDetail;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.list_view)
    RecyclerView list_view;

    /**
     * These are filled by the setters below and are only read when initData runs.
     */
    private ArrayList<BookDir> bookDir;
    private String imageTitle;
    private String content;
    private int taskStatus;
    /**
     * This is sent with the next-button post, and it stays 0 if setTaskId was never called.
     */
    private int task_id;
    /**
     * This is created on the first configWebView call with content and then reused, so repeat
     * calls keep a single client.
     */
    private HybridHeightWebChromeClient mHeightWebChromeClient;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_books_article;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        // The presenter comes from the hosting context rather than being created here, so the
        // fragment shares it with its host. The cast fails if the host holds another presenter
        // type.
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void initData() {
        super.initData();

        ImageLoadUtils.loadImage(imageTitle, iv_title);

        configWebView(content);
        // Vertical scrolling is turned off on the layout manager so the list does not scroll
        // vertically by itself.
        list_view.setLayoutManager(new LinearLayoutManager(mContext,OrientationHelper.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        BookDirAdapter bookDirAdapter = new BookDirAdapter(mContext,bookDir);
        list_view.setAdapter(bookDirAdapter);

        // Status 3 hides the next button, and the web client's progress callback keeps it hidden
        // once the page finishes loading.
        if (taskStatus == 3) {
            mBtnArticleNext.setVisibility(View.GONE);
        }
    }

    public void setTaskId(int taskId) {
        this.task_id = taskId;
    }

    @Override
    public void bindEvent() {

        mBtnArticleNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkHttp returns false the click is dropped and the button stays enabled.
                if (!checkHttp()) {
                    return;
                }
                // Disabling before the post blocks repeat taps until setNextButtonEnable enables
                // the button again.
                v.setEnabled(false);
                presenter.postTaskById(task_id);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    /*配置webview*/
    public void configWebView(String content) {
        // Null or empty content skips all web view setup, so the progress callback never runs and
        // never shows the button.
        if (!TextUtils.isEmpty(content)) {/* 显示内容 */
            // The page jumps back to the top before new content is loaded.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            if (mHeightWebChromeClient == null) {
                mHeightWebChromeClient = new HybridHeightWebChromeClient(mWvActDetail, scrollView, mBtnArticleNext) {
                    @Override
                    public void onProgressChanged(WebView webView, int newProgress) {
                        super.onProgressChanged(webView, newProgress);
                        // Visibility is decided only once loading reaches 100, so the button keeps
                        // its earlier state while the page is still loading.
                        if (newProgress >= 100) {

                            if (taskStatus == 3) {
                                mBtnArticleNext.setVisibility(View.GONE);
                            } else {
                                mBtnArticleNext.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                };
            }

            mWvActDetail.setWebChromeClient(mHeightWebChromeClient);
            // Passing an empty url means the user-agent step inside sync is skipped from this call
            // site.
            sync(mContext, mWvActDetail, "");
            HybridHelper.setWebFullScreen(mWvActDetail, false);
            HybridHelper.setWebViewClientNormal(mWvActDetail, mContext);
            HybridHelper.filterContentWithBaseUrl(mWvActDetail, content);

        }
    }

    private void sync(Context mContext, WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        if (!TextUtils.isEmpty(url)) {
            HybridHelper.setUserAgent(mContext, webView, url);
        }
        webSettings.setJavaScriptEnabled(true);// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许js弹出窗口
        webSettings.setAllowFileAccess(true); // 本地文件可访问
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Clearing the web view is wrapped so that a failure there still lets super.onDestroy run.
        try {
            HybridHelper.clearWeb(mWvActDetail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void setBookDir(ArrayList<BookDir> bookDir) {
        this.bookDir = bookDir;
    }

    public void setImageTitle(String image_title) {

        this.imageTitle = image_title;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    @Override
    public void setNextButtonEnable() {
        // The field is null before binding and after the view binding clears it, so a late call
        // does nothing.
        if (mBtnArticleNext != null) {
            mBtnArticleNext.setEnabled(true);
        }
    }
}
