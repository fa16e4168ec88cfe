/*
 * Shows the guide for one allocated task. The presenter fetches guide HTML and optional example
 * text; the HTML renders in an embedded WebView, and the example goes into a text block that can
 * be copied. The task and a can-do flag arrive as intent extras packed by start, and without a
 * task nothing is requested. btn_next stays hidden until the page reports full progress, and it
 * appears then only if the task can be done. Pressing it hands the task to
 * PromoterTaskAdapter.jumpTaskDirect and closes this screen.
 */
package com.zalverio.store.ui.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.GetTaskGuideResponse;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.hybrid.HybridHeightWebChromeClient;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.task.adapter.PromoterTaskAdapter;
import com.zalverio.store.ui.task.contract.TaskGuideContract;
import com.zalverio.store.ui.task.presenter.TaskGuidePresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TaskGuideActivity extends UBaseActivity<TaskGuideContract.Presenter> implements TaskGuideContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.ll_whole)
    LinearLayout ll_whole;
    @BindView(R.id.sc_whole)
    ScrollView sc_whole;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_example_content)
    TextView tv_example_content;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * Read from the "it_task_can_do" extra, defaulting to true. It decides both whether btn_next
     * gets a listener and whether it becomes visible.
     */
    private boolean isCanDo;
    private AllocationTask mTask;
    /**
     * Created on the first configWebView call and reused on later loads; onDestroy releases its
     * timer.
     */
    private HybridHeightWebChromeClient mHeightWebChromeClient;

    /**
     * Packs the task as a Parcelable extra along with the can-do flag; the keys must match the
     * ones initData reads.
     */
    public static void start(Context context, AllocationTask task, boolean isCanDo) {

        Intent intent = new Intent(context, TaskGuideActivity.class);

        intent.putExtra("it_allocation_task", task);
        intent.putExtra("it_task_can_do", isCanDo);
        context.startActivity(intent);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_guide;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskGuideContract.Presenter onSetPresent() {
        return new TaskGuidePresenterImpl(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mTask = intent.getParcelableExtra("it_allocation_task");
        isCanDo = intent.getBooleanExtra("it_task_can_do",true);

        // The request is skipped when no task was passed.
        if(mTask!=null){
            presenter.getTaskGuide(mTask.allocation_id,mTask.task_id);
        }
        // Hidden until configBtn runs after the page finishes loading.
        btn_next.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // Retry sends the same request again and reads mTask, so it relies on a task
                // having been passed.
                presenter.getTaskGuide(mTask.allocation_id,mTask.task_id);
            }
        });

        // The listener is attached only when the task can be done; otherwise configBtn also keeps
        // the button hidden.
        if(isCanDo){
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromoterTaskAdapter.jumpTaskDirect(mContext,mTask,isCanDo);
                    // Finishing after the jump means this guide is not left on the back stack
                    // underneath the task screen.
                    finish();
                }
            });
        }

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.copyContent(mContext, tv_example_content.getText().toString());
                ToastUtils.showShort("文案已复制");
            }
        });
    }

    @Override
    public void onGetTaskGuideError() {
        // Switches the base overlay to its error state.
        showOverLay("error");
    }

    @Override
    public void onGetTaskGuideNext(GetTaskGuideResponse getTaskGuideResponse) {
        // The content overlay goes first, then the WebView load and then the example block.
        showOverLay("content");

        configWebView(getTaskGuideResponse.content);

        String example = getTaskGuideResponse.example;

        // An empty or null example hides the title, the text and the copy button together;
        // otherwise all three show.
        if(TextUtils.isEmpty(example)){
            tv_title.setVisibility(View.GONE);
            tv_example_content.setVisibility(View.GONE);
            tv_copy.setVisibility(View.GONE);
        }else {
            tv_title.setVisibility(View.VISIBLE);
            tv_example_content.setVisibility(View.VISIBLE);
            tv_copy.setVisibility(View.VISIBLE);
            tv_example_content.setText(example);
        }
    }

    @Override
    public void onPostTaskError() {

    }

    @Override
    public void onPostTaskNext() {

    }

    /**
     * Does nothing for empty content or a missing WebView. It scrolls to the top, installs the
     * chrome client and applies settings through sync before the content is loaded, so the first
     * load already uses them.
     */
    public void configWebView(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (wv_content != null) {

                sc_whole.fullScroll(ScrollView.FOCUS_UP);
                if (mHeightWebChromeClient == null) {
                    // The client receives the WebView, the scroll view and the button. The
                    // override only adds a hook that runs when progress reaches 100.
                    mHeightWebChromeClient = new HybridHeightWebChromeClient(wv_content, sc_whole,btn_next) {
                        @Override
                        public void onProgressChanged(WebView webView, int i) {
                            super.onProgressChanged(webView, i);
                            // Progress at or above 100 triggers configBtn. It may run more than
                            // once, and each run only sets visibility again.
                            if (i >= 100) {
                                configBtn();
                            }
                        }
                    };
                }

                wv_content.setWebChromeClient(mHeightWebChromeClient);
                // An empty user agent leaves the WebView's own agent in place.
                sync(mContext,wv_content,"");
                HybridHelper.setWebFullScreen(wv_content, false);
                HybridHelper.setWebViewClientNormal(wv_content,mContext);
                HybridHelper.filterContentWithBaseUrl(wv_content, content);
            }
        }
    }



    private void configBtn() {

        if(isCanDo){
            btn_next.setVisibility(View.VISIBLE);
        }else {
            btn_next.setVisibility(View.GONE);
        }
    }

    /**
     * ua is applied only when it is non-empty. JavaScript, DOM storage, file access and
     * script-opened windows are turned on, the application cache is turned off, and the default
     * text encoding is UTF-8.
     */
    private void sync(Context context, WebView wb, String ua) {
        WebSettings mSettings = wb.getSettings();

        if (!TextUtils.isEmpty(ua)) {
            HybridHelper.setUserAgent(context, wb, ua);
        }


        mSettings.setJavaScriptEnabled(true);
        //开启 DOM storage API 功能
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        //缩放率设置
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(false);

    }



    @Override
    public void onDestroy() {
        // Timer release and WebView clearing are wrapped so that an exception there is only
        // printed and super.onDestroy still runs.
        try {

            if (mHeightWebChromeClient != null) {
                mHeightWebChromeClient.releaseTimer();
            }
            HybridHelper.clearWeb(wv_content, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }
}
