/*
 * Hosts a hybrid web page inside an activity. initData reads the launch extras and may hand an
 * app-scheme link to the system. It then builds the WebView, registers the script bridge under
 * JS_BRIDGE_NAME, and wires the back, close and share buttons. Pages call back through the
 * HybridWebViewCallBack and HybridChromeCallBack methods, which set the title, the tracked current
 * URL (changleUrl), button visibility, the share mode and a map of named handlers. File-chooser
 * callbacks from the page stay in two fields until onActivityResult answers them. Long-pressing an
 * image downloads it on a worker thread into DCIM, and onDestroy tears the WebView down and wipes
 * the cache directory.
 */
package com.zalverio.store.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.dialog.DialogLoading;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.eventbusbean.MainRefreshEvent;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.hybrid.helper.LogoutHelper;
import com.zalverio.store.hybrid.internal.HybridChromeCallBack;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.utils.OSUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.haibao.MyPtrClassicFrameLayout;
import in.srain.cube.views.ptr.haibao.SimpPtrHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both hybrid callback interfaces so the WebView client, chrome client and script
 * interface, each built with this activity, can reach its views and fields.
 */
public class WebViewActivity extends UBaseActivity implements HybridWebViewCallBack, HybridChromeCallBack {
    @Override
    public int onSetLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    protected String setMobClickPagerName() {
        // Returns null, so no page name is supplied to the base class.
        return null;
    }


    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    /**
     * Built in setWebView rather than inflated from the layout, placed inside wbContainer, and set
     * back to null in onDestroy.
     */
    WebView wv;
    /**
     * Name under which HybridInterface is exposed to page scripts; onDestroy passes the same name
     * to HybridHelper.clearWeb.
     */
    public static final String JS_BRIDGE_NAME = "webkit_android";
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private String mTitle, mUrl;
    /**
     * changleUrl holds the page now shown. It starts as mUrl, is overwritten by the page-start,
     * page-finish and setChangleUrl callbacks, and myBack reads it.
     */
    private String fromWhere, changleUrl, shareContent;
    private View backImg, shareImg, closeImg;
    private ImageView back_img_iv;
    FrameLayout wbContainer;
    private TextView titleTv;
    MyPtrClassicFrameLayout ptr_view;
    private ProgressDialog mIsLoggingOutDialog;
    private ShareHelper mShareHelper;
    /**
     * isU makes isShowCloseButton toggle the back button instead of the close button. isWithAnim
     * picks the nav icons and exit transition, and isNeedTriggerFresh makes onDestroy post
     * MainRefreshEvent.
     */
    private boolean isU, isWithAnim, isShowWebShare, isNeedTriggerFresh;
    /**
     * Pending callback for the single-Uri chooser variants. Only one is kept, and an older one is
     * answered with null before being replaced.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback for the Uri-array chooser used by onShowFileChooser, handled the same way
     * as uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Event name to handler, filled through addHybridHandler. onDestroy clears it and sets it to
     * null, after which getmHybridHandlerMap makes a new empty map.
     */
    private HashMap<String, HybridHandler> mHybridHandlerHashMap = new HashMap<String, HybridHandler>();

    @Override
    protected void onDestroy() {
        // The whole teardown is wrapped so that a failure in any step is logged and
        // super.onDestroy below still runs.
        try {
            // Posted before the wv check, so the refresh event is sent even when no WebView was
            // built.
            if (isNeedTriggerFresh) {
                EventBus.getDefault().post(new MainRefreshEvent());
            }

            // Without a WebView none of the cleanup applies; the return would skip the final super
            // call, so it is made here.
            if (wv == null) {
                super.onDestroy();
                return;
            }

            mHybridHandlerHashMap.clear();
            mHybridHandlerHashMap = null;

            // The WebView is detached from its container before HybridHelper.clearWeb is called on
            // it.
            wbContainer.removeAllViews();

            // Recursively deletes the app's entire cache directory, including the directory
            // itself, not only files the WebView wrote.
            File fs = getCacheDir();
            if (null != fs) {
                deleteFile(fs);
            }

            HybridHelper.clearWeb(wv, WebViewActivity.JS_BRIDGE_NAME);
            wv = null;

            LogoutHelper.release();
        } catch (Exception e) {
            KLog.e(e);
        }
        super.onDestroy();
    }

    /**
     * Depth-first delete: a file is deleted directly, and a directory only after its children. A
     * file reports the result of its own delete; a directory reports true once its delete was
     * attempted, whatever that returned. The first child that fails stops the walk and returns
     * false, leaving the rest. Example: dir holding a.txt and an empty sub/ gives true for a.txt,
     * then sub, then dir. Null input returns false.
     */
    private boolean deleteFile(File file) {
        boolean flag = false;
        if (null != file) {
            if (file.isFile()) {
                flag = file.delete();
            } else {
                File[] files = file.listFiles();
                // listFiles gives null for a path it cannot list, which is treated like an empty
                // directory.
                if (null == files || files.length == 0) {
                    file.delete();
                    flag = true;
                } else {
                    for (File f : files) {
                        if (!deleteFile(f)) {
                            // flag is still false here, so one failing child makes the whole call
                            // return false.
                            return flag;
                        }
                    }
                    file.delete();
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public void initView() {
        super.initView();
        // 获取视图找控件
        backImg = findViewById(R.id.back_img);
        back_img_iv = (ImageView) findViewById(R.id.back_img_iv);
        closeImg = findViewById(R.id.close_img);
        titleTv = (TextView) findViewById(R.id.title_tv);
        shareImg = findViewById(R.id.share_img);
        wbContainer = (FrameLayout) findViewById(R.id.wbContainer);
        ptr_view = (MyPtrClassicFrameLayout) findViewById(R.id.ptr_view);
        ptr_view.setLoadingMinTime(1000);
        ptr_view.disableWhenHorizontalMove(true);
        ptr_view.setPtrHandler(new SimpPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (wv != null) {
                    wv.reload();
                    ptr_view.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 判断webview是否到达顶部，已经到达顶部的话才可以下拉刷新。
                boolean flag = false;
                // Pull-to-refresh is allowed only when the web content's scroll offset is exactly
                // 0. When wv or its extension object is null, the gesture is refused.
                if (wv != null) {
                    if (wv.getX5WebViewExtension() != null) {
                        int scrollY = wv.getX5WebViewExtension().getScrollY();
                        if (scrollY == 0) {
                            flag = true;
                        }
                    }
                }
                return flag;
            }
        });
    }

    @Override
    public void initData() {
        // The pixel format is set before setWebView creates the WebView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Missing string extras stay null and missing booleans take the defaults shown, so the
            // share icon is visible unless it_web_share is false.
            mTitle = getIntent().getStringExtra("it_title");
            mUrl = getIntent().getStringExtra("it_url");
            fromWhere = getIntent().getStringExtra("it_from_where");
            isU = getIntent().getBooleanExtra("it_from_u", false);
            isWithAnim = getIntent().getBooleanExtra("IT_WITH_ANIM", false);
            isShowWebShare = getIntent().getBooleanExtra("it_web_share", true);
            shareContent = getIntent().getStringExtra("it_web_share_content");
            isNeedTriggerFresh = getIntent().getBooleanExtra("it_trigger_refresh", false);
            if (!isShowWebShare) {
                shareImg.setVisibility(View.GONE);
            } else {
                shareImg.setVisibility(View.VISIBLE);
            }
            // checkUrl runs first. If it finishes the activity, the remaining steps still run,
            // because finish only schedules destruction.
            checkUrl();
            setWebView();
            setLeftTitle();
            setRightButtonListenter();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e);
        }
    }

    @Override
    public void bindEvent() {

    }

    /**
     * App自有scheme的链接交给系统打开，并关闭当前页
     */
    private void checkUrl() {
        // A null or empty URL skips the check; setWebView still passes it on to
        // HybridHelper.loadWebView.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        Uri uri = Uri.parse(mUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (("zalverio".equals(scheme) || "ayb".equals(scheme)) && "hb".equals(host)
                || "kaiyue".equals(scheme) && "ky".equals(host)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
                // The activity finishes only after startActivity succeeds; if nothing handles the
                // URI, the exception is printed and the page loads in the WebView.
                myFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by isShowShareButton with the flag inverted. false means the native share sheet, true
     * means the page supplies its own share data.
     */
    private boolean isWebCallShare = false; // H5通知开启/关闭分享按钮

    // 右上角分享
    private void setRightButtonListenter() {
        shareImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The native sheet uses the current title text and wv.getUrl(), and falls back to
                // a built-in default text when shareContent is empty.
                if (!isWebCallShare) {
                    // WebView的分享事件，未做跟随H5的行为
                    String title = titleTv.getText().toString();
                    String url = wv.getUrl();
                    mShareHelper = ShareHelper.create(mContext).createWebShareWindowShowLink(wv, url, title,
                            !TextUtils.isEmpty(shareContent) ? shareContent : "\u5b69\u5b50\u82f1\u6587\u9605\u8bfb\u542f\u8499\u4ece\u5bb6\u5ead\u5f00\u59cb\uff0ccome on", "", null, true);
                    mShareHelper.showShare();
                } else {
                    // 执行H5定制的分享功能
                    showLoadingDialog();
                    wv.loadUrl("javascript:hb_getShareData('')");
                }
            }
        });
    }

    private void setLeftTitle() {
        // Animated launches start with the nav_out_old back icon; isShowCloseButton may swap it
        // later.
        if (isWithAnim) {
            back_img_iv.setImageResource(R.mipmap.nav_out_old);
        }
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in web history while there is any, and otherwise closes the activity.
                if (wv.canGoBack()) {
                    myBack();
                } else {
                    myFinish();
                }
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
    }

    /**
     * finish is called first, so the override applies the end animations to this exit.
     */
    private void myFinish() {
        finish();
        if (isWithAnim) {
            overridePendingTransition(R.anim.act_anim_end_in, R.anim.act_anim_end_out);
        }
    }

    /**
     * The blank page and the bundled 404 asset are treated as dead ends, so the activity closes
     * instead of stepping back. A null tracked URL always steps back.
     */
    private void myBack() {
        if (null != changleUrl) {
            if (changleUrl.equals("about:blank") || changleUrl.equals("file:///android_asset/404.html")) {
                myFinish();
            } else {
                wv.goBack();
            }
        } else {
            wv.goBack();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        wv = new WebView(this);
        wbContainer.addView(wv);
        wv.setWebViewClient(new HybridWebViewClient(this));
        wv.setWebChromeClient(new HybridChromeClient(this) {
            // For Android  > 4.1.1
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 0);
            }

            //For Android > 4.1
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // 网页可能未指定类型
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 0);
            }

            // For Android < 3.0

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 0);
            }

            //5以上
            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                }
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0
                        && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {

                    String type = fileChooserParams.getAcceptTypes()[0];

                    intent.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    intent.setType("*/*");
                }
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 0);
                return true;
            }
        });

        // The bridge is registered before the first load, so scripts on the first page can already
        // reach it.
        wv.addJavascriptInterface(new HybridInterface(this), JS_BRIDGE_NAME);
        // Seeds the tracked URL, so myBack has a value before any page callback fires.
        changleUrl = mUrl;
        HybridHelper.loadWebView(this, wv, mUrl);

        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = wv.getHitTestResult();
                // Only plain images and linked images qualify. Other targets return false, so the
                // WebView's default long-press handling runs.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // For these hit types getExtra holds the image URL.
                            final String picUrl = hitTestResult.getExtra();
                            // The download does blocking network I/O, so it runs on a new thread;
                            // url2bitmap posts its UI work back with runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    url2bitmap(picUrl);
                                }
                            }).start();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs on a worker thread. A URL not using http or https fails in the URL constructor or the
     * HttpURLConnection cast, and ends in the catch with a failure toast.
     */
    public void url2bitmap(String urlpath) {
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;
            int length = http.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();

            // 未返回长度时使用默认缓冲区
            BufferedInputStream bufferedInputStream = length > 0
                    ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            final Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            is.close();

            // decodeStream returns null for data it cannot decode, and then nothing is saved and
            // no toast is shown.
            if (bitmap != null) {
                save2Album(bitmap, urlpath);
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * 保存文件 直接保存到系统相册
     *
     * @param bm
     * @param url 注意:照片名称请尽量不要包含特殊字符
     */
    private void save2Album(Bitmap bm, final String url) {
        // mkdir creates only the last directory level, and its result is not checked.
        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!picture.exists()) {
            picture.mkdir();
        }
        String[] urlSegments = url.split("/");
        String fileName = urlSegments[urlSegments.length - 1];
        final File f = new File(picture, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            // Always written as JPEG at quality 100, whatever the source format or the file name's
            // extension.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            onSaveSuccess(f);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * The caller is the download thread, so the media-store refresh is posted to the main thread;
     * no success toast is shown.
     */
    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OSUtil.refreshMediaStore(mContext, file);
            }
        });
    }

    /**
     * 打开图片选择页
     */
    private void openImageChooserActivity() {
        Intent intent = new Intent(mContext, PicSelectorActivity2.class);
        // Launched with request code 1022, which onActivityResult has no case for.
        startActivityForResult(intent, 1022);
        overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    @Override
    public void setNavigationBarViewTitle(String title) {
        // A null title keeps the current text.
        try {
            if (title != null) {
                titleTv.setText(title);
            }
            // Pull-to-refresh is off only when the current URL ends with noRefreshPage=true, e.g.
            // ...?a=1&noRefreshPage=true. A null URL throws, is logged, and leaves the refresh
            // state unchanged.
            if (wv.getUrl().endsWith("noRefreshPage=true")) {
                ptr_view.setEnabled(false);
            } else {
                if (ptr_view != null) {
                    ptr_view.setEnabled(true);
                }
            }
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override
    public void setChangleUrl(String url) {
        // This and both setChangeUrlOn... methods write the same field, so whichever callback ran
        // last decides what myBack sees.
        changleUrl = url;
        KLog.e("changleUrl======" + changleUrl);
    }

    @Override
    public WebView getWebView() {
        return wv;
    }

    @Override
    public String getFirstUrl() {
        return mUrl;
    }

    @Override
    public void isShowCloseButton(boolean flag) {
        // In isU mode the back button is toggled. Otherwise the close button is toggled, and on
        // animated launches the back icon becomes nav_back_old while close shows and nav_out_old
        // while it is hidden.
        if (isU) {
            if (flag) {
                backImg.setVisibility(View.VISIBLE);
            } else {
                backImg.setVisibility(View.GONE);
            }
        } else {
            if (flag) {
                closeImg.setVisibility(View.VISIBLE);
                if (isWithAnim) {
                    back_img_iv.setImageResource(R.mipmap.nav_back_old);
                }
            } else {
                closeImg.setVisibility(View.GONE);
                if (isWithAnim) {
                    back_img_iv.setImageResource(R.mipmap.nav_out_old);
                }
            }
        }
    }

    @Override
    public void isShowShareButton(boolean flag) {
        // Only flips the share mode; the share icon's visibility is left as initData set it.
        if (flag) {
            isWebCallShare = false;
        } else {
            isWebCallShare = true;
        }

    }

    @Override
    public HashMap<String, HybridHandler> getmHybridHandlerMap() {
        // Recreated on demand after onDestroy has set it to null. addHybridHandler does not
        // recreate it, so a put after teardown is dropped unless this getter ran first.
        if (mHybridHandlerHashMap == null) {
            mHybridHandlerHashMap = new HashMap<String, HybridHandler>();
        }
        return mHybridHandlerHashMap;
    }

    @Override
    public void addHybridHandler(String evenName, HybridHandler mHybridHandler) {
        if (null != mHybridHandlerHashMap) {
            mHybridHandlerHashMap.put(evenName, mHybridHandler);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private DialogLoading mDialogLoading;

    @Override
    public void showLoadingDialog() {
        // One dialog instance is reused. Its label is reset on every call, and it is shown only if
        // not already visible, so repeated calls do not stack dialogs.
        if (mDialogLoading == null) {
            mDialogLoading = new DialogLoading(this);
            mDialogLoading.setCancelable(true);
        }
        mDialogLoading.setDialogLabel(getString(R.string.is_loading));
        if (!mDialogLoading.isShowing()) {
            mDialogLoading.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Exceptions during dismiss, such as a window that is already gone, are printed rather
        // than thrown.
        try {
            if (null != mDialogLoading && mDialogLoading.isShowing()) {
                mDialogLoading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChangeUrlOnPageStart(String changeUrlOnPageStart) {
        changleUrl = changeUrlOnPageStart;
        KLog.e("changleUrl======" + changleUrl);
    }

    @Override
    public void setChangeUrlOnPageFinished(String changeUrlOnPageFinished) {
        changleUrl = changeUrlOnPageFinished;
        KLog.e("changleUrl======" + changleUrl);
    }

    @Override
    public void logout() {
        LogoutHelper.getInstance().logout(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    if (uploadMessage != null) {
                        // No returned data, or no URI inside it, is delivered as null.
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    if (uploadMessageAboveL != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                        uploadMessageAboveL = null;
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Static, so the flag is shared by every instance of this activity for the life of the
     * process.
     */
    private static boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history. Only when this is the last activity in
        // ActivityPageManager does the double-press exit apply; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv.canGoBack()) {
                myBack();
                return true;
            } else {
                int stackSize = ActivityPageManager.getInstance().size();
                if (stackSize == 1) {
                    exit();
                    // Returns false, leaving the key event unconsumed.
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press sets isExit, shows a toast and schedules a reset after 2000 ms; a second
     * press inside that window calls ZalveRioApplication.exit. Presses at 0 s and 1.5 s exit,
     * while presses at 0 s and 2.5 s only show the toast again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ZalveRioApplication.exit();
        }
    }
}
