/*
 * Shows one college article in a WebView and sets up the buttons below it once the page has
 * finished loading. The host sets type, task id, next task and flags; initData then hides the
 * three buttons and render passes any stored content to configWebView. configWebView installs a
 * chrome client whose 100% progress callback runs configBtn. configBtn picks one of three layouts
 * from articleType, mNextTask and dayType: a logout button, a next, finish or studied button, or a
 * WebView with no button. Click handlers disable their buttons and call the shared presenter, and
 * setNextButtonEnable or setExitButtonEnable turns them back on.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.HybridHeightWebChromeClient;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.widget.dialog.DialogManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CollegeNormalArticleFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {
    @BindView(R.id.webview)
    WebView mWvActDetail;
    @BindView(R.id.btn_article_next)
    Button mBtnArticleNext;
    @BindView(R.id.btn_exit_apply)
    Button mBtnExitApply;
    @BindView(R.id.btn_log_out)
    Button mBtnLogout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private HybridHeightWebChromeClient mHeightWebChromeClient;

    /**
     * Type 0 shows the logout button and type 2 shows next or finish wired to nextArticle. Any
     * other value shows the next-article or studied button, or no button when there is no next
     * task.
     */
    private int articleType;
    //文章状态: true 已经全部学习完 false 没有学习完
    private boolean articleCompleted;
    /**
     * Stored only by setNextTask once the views are bound and the type is not 0. When it is null
     * for a type other than 2, configBtn hides the next button and pins the WebView outside the
     * ScrollView.
     */
    private CollegeTask mNextTask;
    //day课程 没有点击过已学习之前的WebView状态
    private boolean dayType;
    /**
     * Holds content passed to configWebView before the WebView was bound, so render can load it
     * from initData; it is not updated once the view exists.
     */
    private String content;
    /**
     * Sent to postTaskById by both the next-article and the studied button.
     */
    private int task_id;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_normal_article;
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
    public void initData() {
        super.initData();
        // INVISIBLE keeps the buttons' layout space while hiding them until configBtn decides
        // their state after the page reaches 100% progress.
        mBtnArticleNext.setVisibility(View.INVISIBLE);
        mBtnExitApply.setVisibility(View.INVISIBLE);
        mBtnLogout.setVisibility(View.INVISIBLE);
        render();
    }

    public void setArticleType(int type) {
        articleType = type;
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    public void setNextTask(CollegeTask task) {
        // Calls made before view binding, or for type 0, are dropped, so the host must call this
        // after the views exist for the next-article caption to appear.
        if (mBtnArticleNext == null || articleType == 0) return;
        this.mNextTask = task;
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        super.initView();

    }

    public void render() {
        configWebView(content);
    }

    /**
     * Runs on every progress callback of 100 or more, so captions and listeners are reassigned
     * each time. Branch order decides the result: type 0 first, then a missing next task for a
     * type other than 2, then type 2, then the day flag, then a known next task. Example: type 1
     * with a next task titled "A" gives the caption "下一篇:A".
     */
    private void configBtn() {
        if (articleType == 0) {
            mBtnArticleNext.setVisibility(View.GONE);
            mBtnExitApply.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.VISIBLE);
            mBtnExitApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance()
                            .createAndroidDialogNormal(mContext, new String[]{"确认退出推广人申请吗？退出后半年内不可再申请。"}, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming disables both exit and logout before exitApply,
                                    // so repeat taps send nothing until setExitButtonEnable or
                                    // setNextButtonEnable turns them back on.
                                    mBtnExitApply.setEnabled(false);
                                    mBtnLogout.setEnabled(false);
                                    presenter.exitApply();
                                }
                            }).show();
                }
            });
            mBtnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance()
                            .createAndroidDialogNormal(mContext, new String[]{getString(R.string.logout)}, new String[]{getString(R.string.btn_logout)}, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.logout();
                                }
                            }).show();
                }
            });
        } else if (mNextTask == null && articleType != 2) {
            mBtnArticleNext.setVisibility(View.GONE);

            // The parent comparison makes the move happen once. Afterwards the WebView's parent is
            // the ScrollView's parent, so later 100% callbacks skip this block.
            if (mWvActDetail.getParent() != scrollView.getParent()) {
                //把WebView移出ScrollView, 高度固定为ScrollView的测量高度
                int height = scrollView.getMeasuredHeight();
                ViewGroup root = (ViewGroup) scrollView.getChildAt(0);
                // Emptying the ScrollView and its root child detaches the WebView, because addView
                // rejects a view that still has a parent. The height is captured first so the
                // WebView takes the space the ScrollView had.
                scrollView.removeAllViews();
                root.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.height = height;
                ((ViewGroup)scrollView.getParent()).addView(mWvActDetail, params);
            }
        } else {
            mBtnArticleNext.setVisibility(View.VISIBLE);
            mBtnExitApply.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.GONE);
            // Type 2 captions follow articleCompleted, the same rule setIsAll applies when it is
            // called later.
            if (articleType == 2) {
                if (articleCompleted) {
                    mBtnArticleNext.setText("完成");
                } else {
                    mBtnArticleNext.setText("下一个");
                }
                mBtnArticleNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.nextArticle();
                    }
                });
            } else if (dayType) {
                changeBtnForDayType();
            } else if (mNextTask != null) {
                //其他文章
                String next = "下一篇:" + mNextTask.task_title;
                mBtnArticleNext.setText(next);
                mBtnArticleNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Disabling the clicked button blocks duplicate submissions until
                        // setNextButtonEnable re-enables it.
                        v.setEnabled(false);
                        //发送提交请求
                        presenter.postTaskById(task_id);
                    }
                });
            }
        }
    }

    /**
     * Shared by configBtn and setDayType; it uses mBtnArticleNext directly, so the views must
     * already be bound.
     */
    private void changeBtnForDayType() {
        mBtnArticleNext.setText("已学习");
        mBtnArticleNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setEnabled(false);
                //发送提交请求
                presenter.postTaskById(task_id);
            }
        });
    }

    public void configWebView(String content) {
        // Empty content is ignored. If the WebView isn't bound yet, the content is kept for
        // render() and nothing else happens.
        if (TextUtils.isEmpty(content)) return;
        if (mWvActDetail == null) {
            this.content = content;
            return;
        }

        // Scrolls back to the top so a newly loaded article starts at its beginning.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        // The chrome client is built once and reused on later loads; its timer is released in
        // onDestroy.
        if (mHeightWebChromeClient == null) {
            mHeightWebChromeClient = new HybridHeightWebChromeClient(mWvActDetail, scrollView, mBtnArticleNext) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress >= 100) {
                        configBtn();
                    }
                }
            };
            mHeightWebChromeClient.setNormalType(1);
        }
        mWvActDetail.setWebChromeClient(mHeightWebChromeClient);

        // An empty URL makes sync skip the user-agent setup and apply only the settings.
        sync(mContext, mWvActDetail, "");
        HybridHelper.setWebFullScreen(mWvActDetail, false);
        HybridHelper.setWebViewClientNormal(mWvActDetail, mContext);
        HybridHelper.filterContentWithBaseUrl(mWvActDetail, content);
    }

    /**
     * Applies the article WebView settings: JavaScript and DOM storage on, UTF-8 default encoding,
     * file access on, far zoom, high render priority and app cache off.
     */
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
        // Errors while releasing the timer or clearing the WebView are printed and swallowed, so
        // super.onDestroy always runs.
        try {

            if (mHeightWebChromeClient != null) {
                mHeightWebChromeClient.releaseTimer();
                mHeightWebChromeClient = null;
            }
            HybridHelper.clearWeb(mWvActDetail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Stores the completed flag for configBtn. If the button exists, its caption changes at once:
     * true gives "完成" and false gives "下一个".
     */
    public void setIsAll(boolean isAll) {
        this.articleCompleted = isAll;
        if (mBtnArticleNext != null) {
            if (articleCompleted) {
                mBtnArticleNext.setText("完成");
            } else {
                mBtnArticleNext.setText("下一个");
            }
        }
    }


    /**
     * Sets the day flag and switches the button to the studied caption at once; calling it before
     * the views are bound would dereference a null button.
     */
    public void setDayType() {
        dayType = true;
        changeBtnForDayType();
    }

    @Override
    public void setNextButtonEnable() {
        if (mBtnArticleNext != null)
            mBtnArticleNext.setEnabled(true);
        if (mBtnExitApply != null)
            mBtnExitApply.setEnabled(true);
        if (mBtnLogout != null)
            mBtnLogout.setEnabled(true);
    }

    /**
     * Re-enables only the exit and logout buttons and leaves the next button as it is.
     */
    public void setExitButtonEnable() {
        if (mBtnExitApply != null)
            mBtnExitApply.setEnabled(true);
        if (mBtnLogout != null)
            mBtnLogout.setEnabled(true);
    }
}
