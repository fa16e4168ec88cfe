/*
 * Hosts a store web page in an HBWebView and bridges page script to native features. The page
 * comes from the intent's it_url extra. WebClient records the current URL in mUrl, sets the title
 * and shows or hides the two navigation buttons, and WebChClient drives the progress bar. Script
 * calls the object registered as webkit_android to open a share window, a confirm dialog, a
 * clipboard copy or a HUD, and results go back by loading javascript: URLs that call the page's
 * named callback. A long press on an image downloads and saves it and tries to decode a QR code,
 * feeding a small action dialog through the shared file, result and isQR fields.
 */
package com.zalverio.store.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zalverio.store.R;
import com.zalverio.store.model.AlertMessageModel;
import com.zalverio.store.model.PasteBoardModel;
import com.zalverio.store.model.ShareModel;
import com.zalverio.store.model.ShowHUDModel;
import com.zalverio.store.util.CheckUtil;
import com.zalverio.store.view.CustomDialog;
import com.zalverio.store.view.HBWebView;
import com.zalverio.store.view.ShareAppWindow;
import com.zalverio.store.zxing.DecodeImage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the long-click callback so HBWebView can hand over the URL of a pressed image, which
 * onLongClickCallBack turns into the download, decode and action dialog.
 */
@ContentView(R.layout.act_webview)
public class WebViewActivity extends BaseActivity implements HBWebView.LongClickCallBack {

    @ViewInject(R.id.iv_act_webview_nb_right)
    private ImageView iv_nb_right;

    @ViewInject(R.id.iv_act_webview_nb_left)
    private ImageView iv_nb_left;

    @ViewInject(R.id.tv_act_webview_title)
    private TextView tv_title;

    @ViewInject(R.id.pb_act_webview)
    private ProgressBar pb;

    @ViewInject(R.id.afl_act_webview_webview)
    private AutoFrameLayout afl_webview;

    /**
     * Built in initViews rather than injected from the layout, and set to null in onDestroy after
     * it is destroyed.
     */
    private HBWebView wv;

    /**
     * URL of the page most recently started, written in onPageStarted and read by both back paths;
     * it is null until the first page begins loading.
     */
    private String mUrl;
    /**
     * Last image written by saveMyBitmap. It is null when no image has been saved or opening the
     * output stream failed, and sendToFriends and saveImageToGallery then return early.
     */
    private File file;

    /**
     * Written by decodeImage on the AsyncTask thread; true when the last pressed image held a
     * decodable QR code, which adds the third dialog entry.
     */
    private boolean isQR;
    /**
     * HUD spinner from showCustomDialog; handler message 0 dismisses it and clears this field.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Rebuilt by each showDialog call with two entries; handler message 1 may append the QR entry
     * to it later.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Decoded QR content from the last long press, opened with ACTION_VIEW from dialog position 2.
     */
    private com.google.zxing.Result result;
    private ShareAppWindow mShareAppWindow;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so these cases may touch views. Message 0 closes the HUD and is sent delayed by
     * showCustomDialog; 1 appends the QR entry after decoding; 2 swaps in the bundled 404 page
     * after a load error.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;
                case 1:
                    // The dialog is already open when decoding finishes, so the entry is added
                    // here and notifyDataSetChanged refreshes the visible list.
                    if (isQR)
                        adapter.add("识别图中二维码");
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("file:///android_asset/404.html");
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Home, index, user and login pages close the activity instead of going back, and so does
        // a null mUrl before any page has started. On other pages history is popped only when
        // CheckUtil.checkHttp(this) returns true and the view has history; otherwise the activity
        // finishes.
        if (mUrl == null || mUrl.equals("https://s.shop.example/") ||
                mUrl.equals("https://s.shop.example/index") ||
                mUrl.equals("https://s.shop.example/index.html") ||
                mUrl.startsWith("https://www.shop.example/user.php") ||
                mUrl.startsWith("https://account.shop.example/login")) {
            finish();
        } else {
            if (CheckUtil.checkHttp(this) && wv.canGoBack()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.goBack();
                    }
                });
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because initData loads the URL into wv, which initViews
        // creates.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the push SDK sees this activity's resume and pause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The web view is stopped and torn down before the superclass runs; clearing wv lets the
        // null check skip a second teardown.
        if (wv != null) {
            wv.stopLoading();
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish a share started in showShare and reach its
        // UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void initViews() {
        // The view takes this activity's two clients and the activity itself as long-click
        // callback.
        wv = new HBWebView(this, new WebClient(), new WebChClient(), this);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Index 0 places the web view behind any child already inside afl_webview.
        afl_webview.addView(wv, 0, lp);

        // A new activity starts with no back history and an empty cache.
        wv.clearHistory();
        wv.clearCache(true);

        // Page script calls these as webkit_android.hb_shareContent(json) and so on; each parses
        // its JSON string with fastjson into the matching model. The WebView calls them on its own
        // thread, not the main thread, which is why the helpers they reach post their loadUrl
        // calls through runOnUiThread.
        wv.addJavascriptInterface((new Object() {
            @JavascriptInterface
            public void hb_shareContent(String data) {
                ShareModel model = JSON.parseObject(data, ShareModel.class);
                showShare(model);
            }

            @JavascriptInterface
            public void hb_alert(String data) {
                AlertMessageModel model = JSON.parseObject(data, AlertMessageModel.class);
                getInfoDialog(model).show();
            }

            @JavascriptInterface
            public void hb_pasteboard(String data) {
                PasteBoardModel model = JSON.parseObject(data, PasteBoardModel.class);
                pasteboard(model);
            }

            @JavascriptInterface
            public void hb_showHUD(String data) {
                ShowHUDModel model = JSON.parseObject(data, ShowHUDModel.class);
                showCustomDialog(model);
            }
        }), "webkit_android");
    }

    private void initData() {
        // getStringExtra returns null when the it_url extra is absent.
        String url = getIntent().getStringExtra("it_url");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv.loadUrl(url);
            }
        });
    }

    /**
     * 图片长按调用回调函数
     */
    @Override
    public void onLongClickCallBack(String imgUrl) {
        // The dialog is shown at once with its two fixed entries while download and decoding run
        // on the AsyncTask. onPostExecute runs on the main thread and sends message 1 only when a
        // code was found, so the QR entry appears in the already open list. Since showDialog
        // rebuilds adapter, message 1 reaches the adapter of the latest dialog.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Besides decoding, this downloads the image through getBitmap, which also saves
                // it and sets file.
                decodeImage(params[0]);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (isQR) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.execute(imgUrl);

        showDialog();
    }

    /**
     * 识别二维码
     */
    private boolean decodeImage(String sUrl) {
        // getBitmap yields null on a non-200 status or any exception; isQR is true exactly when a
        // non-null result comes back.
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(sUrl));
        return isQR = result != null;
    }

    private void initAdapter() {
        // Positions 0 and 1 match the first two cases in showDialog's click listener; the QR
        // entry, when added, becomes position 2.
        adapter = new ArrayAdapter<>(this, R.layout.item_dialog);
        adapter.add("发送给朋友");
        adapter.add("保存到手机");
    }

    private void showDialog() {

        initAdapter();

        CustomDialog mCustomDialog = new CustomDialog(this) {
            @Override
            public void initViews() {
                ListView mListView = (ListView) findViewById(R.id.lv_dialog);
                mListView.setAdapter(adapter);

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each choice acts and then closes the dialog; case 2 exists only once the
                        // QR entry has been appended.
                        switch (position) {
                            case 0:
                                sendToFriends();
                                closeDialog();
                                break;
                            case 1:
                                saveImageToGallery(WebViewActivity.this);
                                closeDialog();
                                break;
                            case 2:
                                // If no activity handles the decoded text, for example plain words
                                // that parse to a Uri without a scheme, startActivity throws
                                // ActivityNotFoundException, which the catch below prints.
                                if (result != null)
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getText())));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                closeDialog();
                                break;
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }

    /**
     * 发送给朋友
     */
    private void sendToFriends() {
        // Nothing is sent when no image file was saved.
        if (file == null)
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.zalverio.store.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    @SuppressLint("InflateParams")
    public Dialog getInfoDialog(AlertMessageModel data) {
        String title = data.getTitle();
        String content = data.getContent();
        String cancel_title = data.getCancel_title();
        final String cancel_callback = data.getCancel_callback();
        String confirm_title = data.getConfirm_title();
        final String confirm_callback = data.getConfirm_callback();

        final Dialog result = new Dialog(this, R.style.dialog);

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);

        View v_line = v.findViewById(R.id.v_dialog_confirm_line);
        final TextView tv_title = (TextView) v.findViewById(R.id.tv_dialog_confirm_title);
        final TextView tv_ok = (TextView) v.findViewById(R.id.tv_dialog_confirm_confirm);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_dialog_confirm_cancel);
        final TextView tv_content = (TextView) v.findViewById(R.id.tv_dialog_confirm_content);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

        tv_content.setText(content);

        if (!TextUtils.isEmpty(confirm_title)) {
            tv_ok.setVisibility(View.VISIBLE);
            tv_ok.setText(confirm_title);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(confirm_callback)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wv.loadUrl("javascript:" + confirm_callback + "();");
                            }
                        });
                    }
                    result.dismiss();
                }
            });
        } else {
            tv_ok.setVisibility(View.INVISIBLE);
        }

        tv_cancel.setText(cancel_title);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(cancel_callback)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + cancel_callback + "();");
                        }
                    });
                }
                result.dismiss();
            }
        });

        result.setContentView(v);
        // With both cancel routes off, back presses and outside taps cannot dismiss it, so it
        // closes only through a button.
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    /**
     * Copies the trimmed content and reports back to the page: the callback receives
     * {'result':'success'}, or {'result':'failure'} when no clipboard service is returned.
     */
    private void pasteboard(final PasteBoardModel data) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText(data.getContent().trim());
            Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();

            if (!TextUtils.isEmpty(data.getCallback())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl("javascript:" + data.getCallback() + "({'result':'success'});");
                    }
                });
            }
        } else {
            Toast.makeText(this, R.string.copy_fail, Toast.LENGTH_SHORT).show();

            if (!TextUtils.isEmpty(data.getCallback())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl("javascript:" + data.getCallback() + "({'result':'failure'});");
                    }
                });
            }
        }
    }

    /**
     * A HUD shows only when model is loading or content is non-empty. A missing model defaults to
     * text and a missing duration to 1.0 seconds. Only the loading case uses the duration; text
     * shows a short toast, any other model shows nothing, and an unparseable duration is caught so
     * nothing shows.
     */
    private void showCustomDialog(ShowHUDModel data) {
        String model = data.getModel();
        String content = data.getContent();

        String duration = data.getDuration();

        if ("loading".equals(model) || !TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(model))
                model = "text";
            if (TextUtils.isEmpty(duration))
                duration = "1.0";
            try {
                double time = Double.parseDouble(duration);
                if ("loading".equals(model)) {
                    // Dismissing the old dialog and removing a pending message 0 gives the newest
                    // HUD its full time; duration 2.5 sends message 0 after 2500 ms.
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    mHandler.removeMessages(0);
                    mProgressDialog = ProgressDialog.show(this, null, content);
                    mHandler.sendEmptyMessageDelayed(0, (long) (time * 1000.0));
                } else if ("text".equals(model)) {
                    Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous GET with a 5 second connect timeout; only status 200 is decoded. Network access
     * on the main thread throws NetworkOnMainThreadException, so this runs from the AsyncTask in
     * onLongClickCallBack. On success the bitmap is also written as code.jpg through saveMyBitmap.
     */
    public Bitmap getBitmap(String sUrl) {
        Bitmap bitmap;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(sUrl);
            conn = (HttpURLConnection) url.openConnection();
            //设置超时时间
            conn.setConnectTimeout(5000);
            //设置请求方式
            conn.setRequestMethod("GET");
            //获取响应码
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = conn.getInputStream();
                //将网络流转化为Bitmap图片
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // The stream is closed even when decoding throws.
                    inputStream.close();
                }
                saveMyBitmap(bitmap, "code");   //保存到卡中
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return null;
    }

    /**
     * 保存图片
     */
    public void saveMyBitmap(Bitmap mBitmap, String bitName) {
        // Each save overwrites the same file, bitName plus .jpg at the root of external storage,
        // so file points at the latest downloaded image; getBitmap passes code, giving code.jpg.
        // If the stream cannot be opened file is reset to null and nothing is written.
        file = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            file = null;
            return;
        }
        // Quality 100 is the highest JPEG setting the compress call accepts.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            if (fOut != null)
                fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (fOut != null)
                fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到相册
     */
    public void saveImageToGallery(Context context) {
        // Nothing is saved when no image file exists.
        if (file == null)
            return;
        try {
            // insertImage copies the file into the media store under the title code; the broadcast
            // then asks the media scanner to index the file path as well. If insertImage throws
            // FileNotFoundException the broadcast is skipped.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "code", null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each platform button builds a ShareAction with the same text, title, target URL and optional
     * image, shares it and dismisses the window. Every listener outcome shows a toast; the page
     * callback gets success only from onResult and failure from both onError and onCancel.
     */
    private void showShare(ShareModel data) {

        final String title = data.getTitle();
        final String content = data.getContent();
        final String img_url = data.getImage_url();
        final String share_url = data.getShare_url();
        final String callback = data.getCallback();

        final UMShareListener listener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity.this, R.string.share_success, Toast.LENGTH_SHORT).show();
                    }
                });
                if (!TextUtils.isEmpty(callback)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'success'});");
                        }
                    });
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
                    }
                });
                if (!TextUtils.isEmpty(callback)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'failure'});");
                        }
                    });
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity.this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                    }
                });
                if (!TextUtils.isEmpty(callback)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'failure'});");
                        }
                    });
                }
            }
        };

        mShareAppWindow = new ShareAppWindow(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, new ShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onCircleClick() {
                // Without img_url the share carries only text, title and link.
                ShareAction action = new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url))
                    action.withMedia(new UMImage(WebViewActivity.this, img_url));
                action.share();
                if (mShareAppWindow != null)
                    mShareAppWindow.dismiss();
            }

            @Override
            public void onWechatClick() {
                ShareAction action = new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url))
                    action.withMedia(new UMImage(WebViewActivity.this, img_url));
                action.share();
                if (mShareAppWindow != null)
                    mShareAppWindow.dismiss();
            }

            @Override
            public void onQQClick() {
                ShareAction action = new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(listener).withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url))
                    action.withMedia(new UMImage(WebViewActivity.this, img_url));
                action.share();
                if (mShareAppWindow != null)
                    mShareAppWindow.dismiss();
            }

            @Override
            public void onWeiboClick() {
                ShareAction action = new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(listener).withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url))
                    action.withMedia(new UMImage(WebViewActivity.this, img_url));
                action.share();
                if (mShareAppWindow != null)
                    mShareAppWindow.dismiss();
            }

            @Override
            public void onQzoneClick() {
                ShareAction action = new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener).withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url))
                    action.withMedia(new UMImage(WebViewActivity.this, img_url));
                action.share();
                if (mShareAppWindow != null)
                    mShareAppWindow.dismiss();
            }

            @Override
            public void onUrlClick() {
                // Unlike the platform buttons, copying the link reports nothing to the page
                // callback.
                copy(share_url);
                Toast.makeText(WebViewActivity.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
                if (mShareAppWindow != null)
                    mShareAppWindow.dismiss();
            }

            @Override
            public void onCancelClick() {
                if (mShareAppWindow != null)
                    mShareAppWindow.dismiss();
            }
        });

        // Reached from the JavaScript thread, so the window is shown from the main thread,
        // anchored to the bottom of the decor view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShareAppWindow.showAtLocation(WebViewActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the trimmed text.
        cmb.setText(content.trim());
    }

    /**
     * 点击导航栏返回按钮
     */
    @Event(R.id.iv_act_webview_nb_left)
    private void onNBLeftClick(View v) {
        // Root pages finish the activity as in onBackPressed, but without the CheckUtil condition
        // or a null check on mUrl; otherwise the view goes back when it has history and finishes
        // when it has none.
        if (mUrl.equals("https://s.shop.example/") ||
                mUrl.equals("https://s.shop.example/index") ||
                mUrl.equals("https://s.shop.example/index.html") ||
                mUrl.startsWith("https://www.shop.example/user.php") ||
                mUrl.startsWith("https://account.shop.example/login")) {
            finish();
        } else {
            if (wv.canGoBack()) {
                if (wv.canGoBack())
                    wv.goBack();
                else
                    finish();
            } else {
                finish();
            }
        }
    }

    /**
     * 点击导航栏右侧按钮，回到首页
     */
    @Event(R.id.iv_act_webview_nb_right)
    private void onNBRightClick(View v) {
        // Loads the home page; onPageFinished then hides both buttons and clears history.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv.loadUrl("https://s.shop.example/");
            }
        });
    }

    /**
     * className: WebChClient
     * <p/>
     * <p/>
     * description: 处理加载的进度
     */
    private class WebChClient extends WebChromeClient {

        /**
         * The bar is shown on every update and hidden at 100, so a new load shows it again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setVisibility(View.VISIBLE);
            pb.setProgress(newProgress);
            if (newProgress == 100)
                pb.setVisibility(View.GONE);

            if (view.getUrl() != null && (view.getUrl().startsWith("https://www.shop.example/user.php") ||
                    view.getUrl().startsWith("https://account.shop.example/login"))) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * className: WebClient
     * <p/>
     * <p/>
     * description: webView网站相关动作
     */
    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Default handling returns false, so links load inside this web view.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            view.clearView();
            Message msg = mHandler.obtainMessage(2);
            mHandler.sendMessage(msg);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            // Both buttons are shown only when there is history to go back to and the new URL is
            // not a root page; otherwise both are hidden. onPageFinished later applies its own
            // rule based on the URL alone.
            if (wv.canGoBack()) {
                if (!url.equals("https://s.shop.example/") &&
                        !url.equals("https://s.shop.example/index") &&
                        !url.equals("https://s.shop.example/index.html") &&
                        !url.startsWith("https://www.shop.example/user.php") &&
                        !url.startsWith("https://account.shop.example/login")) {
                    iv_nb_right.setVisibility(View.VISIBLE);
                    iv_nb_left.setVisibility(View.VISIBLE);
                } else {
                    iv_nb_right.setVisibility(View.INVISIBLE);
                    iv_nb_left.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_nb_left.setVisibility(View.INVISIBLE);
                iv_nb_right.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The back paths read mUrl from here; the title shows a loading text until
            // onPageFinished.
            mUrl = url;
            tv_title.setText("加载中......");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("test", url);
            // An untitled page keeps the loading text.
            if (!TextUtils.isEmpty(wv.getTitle()))
                tv_title.setText(wv.getTitle());

            // Clearing history on a root page makes it the bottom of the back stack: after home,
            // product, home, category, back goes from category to home and then finishes the
            // activity.
            if (url.equals("https://s.shop.example/") ||
                    url.equals("https://s.shop.example/index") ||
                    url.equals("https://s.shop.example/index.html") ||
                    url.startsWith("https://www.shop.example/user.php") ||
                    url.startsWith("https://account.shop.example/login")) {
                iv_nb_right.setVisibility(View.INVISIBLE);
                iv_nb_left.setVisibility(View.INVISIBLE);
                wv.clearHistory();
            } else {
                iv_nb_right.setVisibility(View.VISIBLE);
                iv_nb_left.setVisibility(View.VISIBLE);
            }
        }
    }
}
