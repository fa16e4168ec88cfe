/*
 * Shows the guide for an allocated task and lets the user share it or mark it done. For task types
 * 7 and 9 with an image URL, the guide is a long image with a QR code of the share URL drawn into
 * its lower-right corner; otherwise it is a web page. start passes the task and a can-do flag, and
 * initData reads them and asks the presenter for the guide. onGetTaskGuideNext picks the image or
 * web branch and fills mShare, shareImageUrl and isLoadShareImage, which the button handler later
 * reads. The button shares tasks of type below 10 and directly posts completion for the rest. A
 * share result also posts completion, and a successful post finishes the activity.
 */
package com.zalverio.store.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.GetTaskGuideResponse;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.google.zxing.WriterException;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.CollegeShareHelper;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.scan.ScanUtils;
import com.zalverio.store.ui.task.contract.TaskGuideContract;
import com.zalverio.store.ui.task.presenter.TaskGuidePresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.utils.ScrollBitmap;
import com.zalverio.store.widget.NavigationBarView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 任务详情点击进去的webview
 */
public class AllocationTaskInfoWebActivity extends UBaseActivity<TaskGuideContract.Presenter> implements TaskGuideContract.View {

    /**
     * The view fields are package-visible so the binding class in this package can assign and
     * clear them.
     */
    @BindView(R.id.nbv)
    NavigationBarView nbv;

    @BindView(R.id.ll_whole)
    LinearLayout ll_whole;

    @BindView(R.id.wv_content)
    WebView wv_content;

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.sc_content)
    ScrollView sc_content;

    @BindView(R.id.iv_content)
    ImageView iv_content;

    /**
     * Null when the Intent lacks the task extra, in which case initData requests no guide.
     */
    private AllocationTask mTask;
    private Share mShare;

    private CollegeShareHelper mShareHelper;

    private String shareImageUrl;
    private boolean isCanDo;
    /**
     * Height divided by width, taken from the image URL's w and h query parameters.
     */
    private float imageScale;
    /**
     * Becomes true once the guide image has loaded. Until then, a button tap on an image task does
     * nothing.
     */
    private boolean isLoadShareImage;

    /**
     * The extras keys used here must match the ones initData reads.
     */
    public static void start(Context context, AllocationTask task, boolean canDo) {
        Intent intent = new Intent(context, AllocationTaskInfoWebActivity.class);
        intent.putExtra("it_allocation_task", task);
        intent.putExtra("it_task_can_do", canDo);
        context.startActivity(intent);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_info_web;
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
        isCanDo = intent.getBooleanExtra("it_task_can_do", false);

        if (mTask != null) {
            // Task types below 10 get the share label, and 10 or above get the completed label.
            // The button is hidden at the end of initData regardless.
            if (mTask.task_type < 10) {
                btn_next.setText("去分享");
            } else {
                btn_next.setText("已完成");
            }
            presenter.getTaskGuide(mTask.allocation_id, mTask.task_id);
        }

        mShareHelper = CollegeShareHelper.create(mContext);
        mShareHelper.setListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A finished share counts as doing the task, so completion is posted just as the
                // button does for non-share types.
                if (presenter != null) {
                    presenter.postTaskById(mTask.allocation_id, mTask.task_id);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showShort(R.string.share_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showShort(R.string.share_cancel);
            }
        });
        // Hidden until content is ready. configBtn reveals it when the image branch is chosen or
        // the web page reaches full progress, and only if isCanDo is set.
        btn_next.setVisibility(View.GONE);

    }

    @Override
    public void bindEvent() {
        // Retry repeats the same guide request with the task's ids.
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getTaskGuide(mTask.allocation_id, mTask.task_id);
            }
        });
        // Without the can-do flag no click listener is attached, and configBtn also keeps the
        // button hidden.
        if (isCanDo) {
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTask != null) {
                        int status = mTask.task_type;
                        if (status < 10) {
                            if (mShare != null) {
                                // Image-type tasks share a screenshot of the whole scroll view,
                                // which holds the QR-stamped image. Tasks without an image URL
                                // share only the link below.
                                if ((status == 7 || status == 9) && !TextUtils.isEmpty(shareImageUrl)) {
                                    if (isLoadShareImage) {
                                        Bitmap bitmap = (ScrollBitmap.compressImage(ScrollBitmap.getBitmapByView(sc_content)));
                                        mShareHelper.createActivityShareWindow2(mShare.getUrl(), mShare.getTitle(), mShare.getContent(), mShare.getImage());
                                        mShareHelper.setBitmap(bitmap);
                                        mShareHelper.showShare();
                                    }
                                } else {
                                    mShareHelper.createActivityShareWindow2(mShare.getUrl(), mShare.getTitle(), mShare.getContent(), mShare.getImage());
                                    mShareHelper.showShare();
                                }
                            }
                        } else {
                            // Types 10 and above have nothing to share, so the tap posts
                            // completion straight away.
                            if (presenter != null) {
                                presenter.postTaskById(mTask.allocation_id, mTask.task_id);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onGetTaskGuideError() {
        showOverLay("error");
    }

    @Override
    public void onGetTaskGuideNext(GetTaskGuideResponse taskGuideResponse) {
        if (taskGuideResponse == null) {
            showOverLay("error");
        } else {
            showOverLay("content");
            mShare = taskGuideResponse.share;
            int taskType = mTask.task_type;
            shareImageUrl = taskGuideResponse.image_url;
            // The same test as in the click handler, so the branch chosen here matches how the
            // button shares.
            if ((taskType == 7 || taskType == 9) && !TextUtils.isEmpty(shareImageUrl)) {
                wv_content.setVisibility(View.GONE);
                sc_content.setVisibility(View.VISIBLE);
                configBtn();
                // The view is resized from the URL's aspect ratio before loading, so it already
                // has the right height when the bitmap arrives.
                getWidthAndHeightFromUrl(shareImageUrl);
                iv_content.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoadUtils.loadBigImage(shareImageUrl, iv_content, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        try {
                            if (iv_content != null && mShare != null) {
                                isLoadShareImage = true;
                                // The QR side ewh is measured in image pixels so that it displays
                                // at 50dp. For example, a 1080-wide image in a 540px-wide view
                                // gives a ratio of 0.5; if 50dp is 100px, ewh is 200 image pixels,
                                // shown at 100px.
                                int originalImageWidth = loadedImage.getWidth();
                                int originalImageHeight = loadedImage.getHeight();
                                int windowsWidth = iv_content.getMeasuredWidth();
                                float windowsBitmapWidthRatio = windowsWidth * 1.0f * 1.0f / originalImageWidth;
                                int ewh = (int) (DimenUtils.dp2px(50) / windowsBitmapWidthRatio);
                                Bitmap bitmapQr = ScanUtils.create(mShare.getUrl(), ewh);
                                Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                //创建bitmap对象
                                Bitmap newBitmap = Bitmap.createBitmap(originalImageWidth, originalImageHeight, loadedImage.getConfig());
                                Canvas canvas = new Canvas(newBitmap);
                                //加载背景Bitmap
                                canvas.drawBitmap(loadedImage, 0, 0, drawPaint);
                                canvas.save();
                                drawPaint.setColor(Color.WHITE);
                                // Draws a white square of side ewh inset ewh/5 from the right and
                                // bottom edges. With ewh 200 on a 1080x1920 image, it spans
                                // 840..1040 across and 1680..1880 down. The QR code is drawn from
                                // the same top-left corner.
                                canvas.drawRect(originalImageWidth - ewh - ewh / 5, originalImageHeight - ewh - ewh / 5, originalImageWidth - ewh / 5, originalImageHeight - ewh / 5, drawPaint);
                                //将二维码画到原始图画布上
                                canvas.drawBitmap(bitmapQr, originalImageWidth - ewh - ewh / 5, originalImageHeight - ewh - ewh / 5, drawPaint);
                                canvas.restore();
                                // The composed copy replaces the image. loadedImage itself is left
                                // unchanged.
                                iv_content.setImageBitmap(newBitmap);
                            }
                        } catch (WriterException e) {
                            // Only QR creation throws this, so the image view keeps whatever it
                            // showed before.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // This is the fallback for every other task type, and for image types with no
                // image URL.
                wv_content.setVisibility(View.VISIBLE);
                sc_content.setVisibility(View.GONE);
                configWebView(taskGuideResponse.store_url);
            }
        }
    }

    /*完成任务*/

    @Override
    public void onPostTaskError() {
    }

    @Override
    public void onPostTaskNext() {
        // Completion closes the screen. A failed post leaves it open with no message.
        finish();
    }

    /**
     * An empty URL loads nothing and shows no dialog. The button then stays hidden, because
     * configBtn runs only from the progress callback.
     */
    public void configWebView(final String store_url) {
        if (!TextUtils.isEmpty(store_url)) {
            showLoadingDialog();
            wv_content.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                    // Progress may report 100 more than once; hiding the dialog and configBtn give
                    // the same result when repeated.
                    if (i >= 100) {
                        hideLoadingDialog();
                        configBtn();
                    }
                }
            });
            // The empty tag makes sync skip the user-agent change and apply only the settings.
            sync(mContext, wv_content, "");
            HybridHelper.setWebFullScreen(wv_content, false);
            HybridHelper.setWebViewClientNormal(wv_content, mContext);
            wv_content.loadUrl(store_url);
        }
    }

    private void configBtn() {
        if (isCanDo) {
            btn_next.setVisibility(View.VISIBLE);
        } else {
            btn_next.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the settings below to the given web view, and sets its user agent only when appTag
     * is non-empty.
     */
    private void sync(Context context, WebView webview, String appTag) {
        WebSettings mSettings = webview.getSettings();

        if (!TextUtils.isEmpty(appTag))
            HybridHelper.setUserAgent(context, webview, appTag);

        //启用js
        mSettings.setJavaScriptEnabled(true);
        //是否支持DOM
        mSettings.setDomStorageEnabled(true);
        //默认的编码格式
        mSettings.setDefaultTextEncodingName("utf-8");
        //是否允许js打开新window
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许加载本地文件
        mSettings.setAllowFileAccess(true);
        //设置默认缩放
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //设置渲染优先级
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //关闭应用缓存
        mSettings.setAppCacheEnabled(false);
    }

    @Override
    public void onDestroy() {
        try {
            // Runs before super.onDestroy while the web view is still bound. Any exception is
            // printed so destruction still completes.
            HybridHelper.clearWeb(wv_content, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so the listener set in initData can receive the
        // share outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sizes the image view from the w and h query parameters. For example, w=750 and h=1334 give a
     * scale of about 1.779; a measured width of 540 then gives a height of 960. If either value
     * parses to 0, the layout is left untouched.
     */
    private void getWidthAndHeightFromUrl(String imageUrl) {
        String w = "";
        String h = "";
        Uri uri = Uri.parse(imageUrl);
        w = uri.getQueryParameter("w");
        h = uri.getQueryParameter("h");
        int width = NumberFormatterUtils.parseInt(w);
        int height = NumberFormatterUtils.parseInt(h);
        if (width != 0 && height != 0) {
            imageScale = height * 1.0f / width * 1.0f;
            int mw = iv_content.getMeasuredWidth();
            int mh = (int) (imageScale * mw);
            ViewGroup.LayoutParams lp = iv_content.getLayoutParams();
            lp.height = mh;
            iv_content.setLayoutParams(lp);
        }
    }
}
