/*
 * Hosts the store's web pages in an HBWebView and connects them to native features. In onCreate,
 * initViews builds the web view, registers a JavaScript object named "webkit_android" and loads
 * the store home page; initData then opens a URL carried by a JPush notification. Each bridge
 * method parses its JSON argument with fastjson into a model, then runs sharing, alert dialogs,
 * clipboard copies or a loading HUD, and reports back by calling a named JavaScript function.
 * WebClient keeps the store's own URL prefixes in this view, sends other web links to
 * WebViewActivity and scheme links to system apps, and sets the navigation buttons from the
 * current URL. A long press on an image downloads it off the main thread, saves it, tries to read
 * a QR code and shows a menu that acts on the shared fields file and result.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.zxing.Result;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from act_main; the ViewInject fields and Event methods are bound to its views
 * by xUtils, and initViews needs afl_webview to be bound already when onCreate calls it.
 */
@ContentView(R.layout.act_main)
public class MainActivity extends BaseActivity implements HBWebView.LongClickCallBack {
    /**
     * Loading HUD opened by showCustomDialog; handler message 0 dismisses it and sets it back to
     * null.
     */
    private ProgressDialog mProgressDialog;
    @ViewInject(R.id.pb_act_main)
    private ProgressBar pb;
    @ViewInject(R.id.afl_act_main_webview)
    private AutoFrameLayout afl_webview;
    @ViewInject(R.id.iv_act_main_nb_left)
    private ImageView iv_nb_left;
    @ViewInject(R.id.tv_act_main_title)
    private TextView tv_title;
    @ViewInject(R.id.iv_act_main_nb_right)
    private ImageView iv_nb_right;
    /**
     * Rebuilt by showDialog on each long press with two entries; message 1 appends a third QR
     * entry later, which makes list position 2 exist.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Last QR decode, written on the AsyncTask's background thread by decodeImage; null when no
     * code was found.
     */
    private Result result;
    /**
     * Always set together with result by decodeImage, so it is true exactly when result is
     * non-null.
     */
    private boolean isQR;
    /**
     * Path of the last image written by saveMyBitmap, used by sendToFriends and
     * saveImageToGallery; it is assigned before the write is tried, so it can point at a file that
     * failed to save.
     */
    private File file;
    private HBWebView wv;
    private ShareAppWindow mShareAppWindow;
    /**
     * URL of the page that last started loading, set in onPageStarted and read by onBackPressed to
     * decide whether back exits.
     */
    private String mUrl;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;
                case 1:
                    // The adapter belongs to the dialog that is already open, so the new entry
                    // appears in the visible list.
                    if (isQR)
                        adapter.add("识别图中二维码");
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // This handler already runs on the main thread, so runOnUiThread runs the load
                    // at once.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("file:///android_asset/404.html");
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because initData may call loadPageUrl, which uses wv. Both
        // loads go through runOnUiThread on the main thread and therefore run at once, so a push
        // URL is loaded after the home page and replaces it.
        initViews();
        initData();

    }

    @Override
    protected void onDestroy() {
        // Stops and tears down the web view before super.onDestroy; setting wv to null makes any
        // later access fail rather than reach a destroyed view.
        if (wv != null) {
            wv.stopLoading();
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to JPush; it is paired with the onPause call below.
        JPushInterface.onResume(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(MainActivity.this);
    }


    /**
     * Reads the JSON that JPush places in the launch intent, for example action-type "open-url"
     * with an http or https link in action-content. A missing key makes getString throw, and the
     * exception is swallowed, so nothing loads. Any other action type is ignored, and loadPageUrl
     * ignores content that is not http or https.
     */
    private void initData() {
        Intent it = getIntent();
        String extra = it.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject o = new JSONObject(extra);
                final String action_content = o.getString("action-content");
                String action_type = o.getString("action-type");
                if (!TextUtils.isEmpty(action_type) && "open-url".equals(action_type)) {
                    if (!TextUtils.isEmpty(action_content)) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadPageUrl(action_content);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the sharing apps on to Umeng, which completes the share and fires
        // the UMShareListener in showShare.
        UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLongClickCallBack(String imgUrl) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                decodeImage(params[0]);
                return null;
            }

            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // onPostExecute runs on the main thread after this method has returned, so
                // showDialog has already created adapter when message 1 is handled.
                if (isQR) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            ;
        }.execute(imgUrl);

        showDialog();
    }

    // 通过Get方式获取HTTP服务器数据
    public Bitmap getBitmap(String sUrl) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(sUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    saveMyBitmap(bitmap, "code");
                    return bitmap;
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;

    }

    /**
     * Writes the bitmap as a quality-100 JPEG named bitName.jpg in the external storage root,
     * overwriting the previous file. Every long press reuses the same name, so file always refers
     * to the latest image. If the stream cannot be opened, nothing is written, but file is still
     * set.
     */
    public void saveMyBitmap(Bitmap mBitmap, String bitName) {
        file = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fOut != null) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fOut != null) {
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the saved file into MediaStore under the title "code", then asks the media scanner to
     * index the file path. It does nothing if no image has been downloaded yet.
     */
    public void saveImageToGallery(Context context) {
        if (file == null) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "code", null);
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the AsyncTask thread. It passes the downloaded bitmap, which may be null, to the
     * ZXing-based decoder and records the outcome in both result and isQR.
     */
    private boolean decodeImage(String sUrl) {
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(sUrl));
        isQR = result != null;
        return isQR;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initViews() {
        // The activity itself is passed as the long-click callback, which is how image long
        // presses reach onLongClickCallBack.
        wv = new HBWebView(MainActivity.this, new WebClient(), new WebChClient(), MainActivity.this);
        ViewGroup.LayoutParams lp  = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        afl_webview.addView(wv, 0, lp);
        // Clears history and cache so every launch starts with no back stack and freshly fetched
        // pages.
        wv.clearHistory();
        wv.clearCache(true);

        // Page scripts call these methods as webkit_android.hb_name(jsonString).
        // JavascriptInterface methods run on a WebView background thread, so every method posts
        // its UI work to the main thread. hb_shareContent calls showShare directly, and showShare
        // posts only the popup show.
        wv.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void hb_shareContent(String data) {
                ShareModel model = JSON.parseObject(data, ShareModel.class);
                showShare(model);
            }

            @JavascriptInterface
            public void hb_alert(String data) {
                final AlertMessageModel model = JSON.parseObject(data, AlertMessageModel.class);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getInfoDialog(model).show();
                    }
                });
            }


            @JavascriptInterface
            public void hb_pasteboard(String data) {
                final PasteBoardModel model = JSON.parseObject(data, PasteBoardModel.class);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pasteboard(model);
                    }
                });
            }


            @JavascriptInterface
            public void hb_showHUD(String data) {
                final ShowHUDModel model = JSON.parseObject(data, ShowHUDModel.class);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCustomDialog(model);
                    }
                });
            }


        }, "webkit_android");


        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Store home page; the same URL is reloaded by both navigation buttons.
                wv.loadUrl("https://s.shop.example/");
            }
        });
    }

    /**
     * The "loading" model opens a progress dialog and schedules its dismissal after duration
     * seconds; for example "2.5" gives 2500 ms. A missing model with content becomes "text", which
     * shows a short toast whatever the duration. A missing duration means "1.0". A non-numeric
     * duration shows nothing, and other models need non-empty content.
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
                    mProgressDialog = ProgressDialog.show(MainActivity.this, null, content);
                    mHandler.sendEmptyMessageDelayed(0, (long) (time * 1000));
                } else if ("text".equals(model)) {
                    Toast.makeText(MainActivity.this, content, Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void initAdapter() {
        // Order matters: position 0 sends and position 1 saves, matching the switch in showDialog.
        adapter = new ArrayAdapter<String>(this, R.layout.item_dialog);
        adapter.add("发送给朋友");
        adapter.add("保存到手机");
    }

    private void showDialog() {
        initAdapter();

        // CustomDialog calls initViews to set up its list; the list shows the adapter that
        // onLongClickCallBack's task may extend after the dialog opens.
        CustomDialog mCustomDialog = new CustomDialog(this) {

            @Override
            public void initViews() {

                ListView mListView = (ListView) findViewById(R.id.lv_dialog);
                mListView.setAdapter(adapter);

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 2 is reachable only after message 1 has added the QR entry.
                        switch (position) {
                            case 0:
                                sendToFriends();
                                closeDialog();
                                break;
                            case 1:
                                saveImageToGallery(MainActivity.this);
                                closeDialog();
                                break;
                            case 2:
                                if (result != null) {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The app's own pages stay in the shell; any other link opens in the
                                            // browser, not in a web view that carries the native bridge.
                                            String url = result.getText();
                                            if (url.startsWith("https://s.shop.example/")
                                                    || url.startsWith("https://www.shop.example/user.php")
                                                    || url.startsWith("https://account.shop.example/login")) {
                                                loadPageUrl(url);
                                            } else {
                                                goIntent();
                                            }
                                        }
                                    });
                                }
                                // The dialog closes even when no code was decoded and nothing
                                // happens.
                                closeDialog();
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        };
        mCustomDialog.show();

    }

    /**
     * Same routing as shouldOverrideUrlLoading: the three store prefixes load here, and other http
     * or https links open WebViewActivity with the URL in the "it_url" extra. Null or any other
     * scheme is ignored.
     */
    private void loadPageUrl(String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("https://s.shop.example/")
                || url.startsWith("https://www.shop.example/user.php")
                || url.startsWith("https://account.shop.example/login")) {
            wv.loadUrl(url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {//不是本站的url  跳转到webview activity
            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
            intent.putExtra("it_url", url);
            startActivity(intent);
        }
    }

    /**
     * Opens the decoded QR content with ACTION_VIEW for whichever app handles it. A failure to
     * start the activity, such as no matching app, is logged.
     */
    public void goIntent() {
        Uri uri = Uri.parse(result.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 24 the image must be shared as a content URI from the app's FileProvider authority
     * rather than as a file URI. The read-permission flag lets the chosen app open it. Nothing
     * happens until an image has been downloaded.
     */
    private void sendToFriends() {
        if (file == null) {
            return;
        }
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
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    @Event(R.id.iv_act_main_nb_left)
    private void onNBLeftClick(View v) {
        if (wv.canGoBack())
            wv.goBack();
        else
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wv.loadUrl("https://s.shop.example/");
                }
            });
    }

    @Event(R.id.iv_act_main_nb_right)
    private void onNBRightClick(View v) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv.loadUrl("https://s.shop.example/");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mUrl == null || mUrl.equals("https://s.shop.example/") || mUrl.equals("https://s.shop.example/index")
                || mUrl.equals("https://s.shop.example/index.html") || mUrl.startsWith("https://www.shop.example/user.php")
                || mUrl.startsWith("https://account.shop.example/login")) {
            finish();
        } else {
            if (CheckUtil.checkHttp(MainActivity.this) && wv.canGoBack()) {
                MainActivity.this.runOnUiThread(new Runnable() {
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

    @SuppressLint("InflateParams")
    public Dialog getInfoDialog(AlertMessageModel data) {
        String title = data.getTitle();
        String content = data.getContent();
        String cancel_title = data.getCancel_title();
        final String cancel_callback = data.getCancel_callback();
        String confirm_title = data.getConfirm_title();
        final String confirm_callback = data.getConfirm_callback();
        // This local result hides the QR result field inside this method.
        final Dialog result = new Dialog(MainActivity.this, R.style.dialog);
        View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_confirm,
                null);
        View v_line = v.findViewById(R.id.v_dialog_confirm_line);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_dialog_confirm_title);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_dialog_confirm_confirm);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_dialog_confirm_cancel);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_dialog_confirm_content);

        if (!TextUtils.isEmpty(title)) {// 标题不为空的时候才显示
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
                    if (!TextUtils.isEmpty(confirm_callback)) {//如果有回调执行回调
                        MainActivity.this.runOnUiThread(new Runnable() {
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
                if (!TextUtils.isEmpty(cancel_callback)) {//如果有回调执行回调
                    MainActivity.this.runOnUiThread(new Runnable() {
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
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    /**
     * Every platform button builds a ShareAction with the page's text, title and target URL, and
     * adds an image only when image_url is present. The shared listener shows a toast and calls
     * the page callback with {'result':'success'} on success and {'result':'failure'} on both
     * error and cancel.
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
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, R.string.share_success, Toast.LENGTH_SHORT).show();
                    }
                });
                if (!TextUtils.isEmpty(callback)) {//如果有回调执行回调
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'success'});");
                        }
                    });
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
                    }
                });
                if (!TextUtils.isEmpty(callback)) {//如果有回调执行回调
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'failure'});");
                        }
                    });
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                    }
                });
                if (!TextUtils.isEmpty(callback)) {//如果有回调执行回调
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'failure'});");
                        }
                    });
                }
            }
        };
        // The popup is full size; the link and cancel buttons close it themselves, and
        // mShareAppWindow keeps a reference so they can.
        mShareAppWindow = new ShareAppWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new ShareAppWindow.OnShareAppWindowClickListener() {

            @Override
            public void onWechatClick() {
                ShareAction action = new ShareAction(MainActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener)
                        .withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(MainActivity.this, img_url));
                }
                action.share();

            }

            @Override
            public void onCircleClick() {
                ShareAction action = new ShareAction(MainActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener)
                        .withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(MainActivity.this, img_url));
                }
                action.share();

            }


            @Override
            public void onQQClick() {
                ShareAction action = new ShareAction(MainActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(listener)
                        .withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(MainActivity.this, img_url));
                }
                action.share();

            }


            @Override
            public void onUrlClick() {
                copy(share_url);
                Toast.makeText(MainActivity.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
                if (mShareAppWindow != null) {
                    mShareAppWindow.dismiss();
                }
            }

            @Override
            public void onCancelClick() {
                if (mShareAppWindow != null) {
                    mShareAppWindow.dismiss();
                }
            }

            @Override
            public void onWeiboClick() {
                ShareAction action = new ShareAction(MainActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(listener)
                        .withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(MainActivity.this, img_url));
                }
                action.share();
            }

            @Override
            public void onQzoneClick() {
                ShareAction action = new ShareAction(MainActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener)
                        .withText(content).withTitle(title).withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(MainActivity.this, img_url));
                }
                action.share();
            }

        });
        // Shown against the bottom of the activity's decor view.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShareAppWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }


    /**
     * Copies the trimmed content to the clipboard and reports 'success' or 'failure' to the page's
     * callback, depending on whether the clipboard service was available.
     */
    private void pasteboard(final PasteBoardModel data) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText(data.getContent().trim());
            Toast.makeText(MainActivity.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(data.getCallback())) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl("javascript:" + data.getCallback() + "({'result':'success'});");
                    }
                });
            }

        } else {
            Toast.makeText(MainActivity.this, R.string.copy_fail, Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(data.getCallback())) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl("javascript:" + data.getCallback() + "({'result':'failure'});");
                    }
                });
            }
        }
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Used by the share window's link button.
        cmb.setText(content.trim());
    }


    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            if (url.startsWith("tel:")) {//判断是否拨打电话类型
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("smsto:")) {//判断是否发送短信类型
                Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                it.putExtra("sms_body", "");
                startActivity(it);
            } else if (url.startsWith("mailto:")) {//判断是否发送邮件类型
                Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(it);
            } else if (url.startsWith("mqqwpa:")) {//判断是否为QQ
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if ((url.startsWith("http://") || url.startsWith("https://"))
                    && !url.startsWith("https://s.shop.example/")
                    && !url.startsWith("https://www.shop.example/user.php")
                    && !url.startsWith("https://account.shop.example/login")) {//如果url不是本站的url  跳转到webview activity
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("it_url", url);
                startActivity(intent);
            } else {
                result = false;//否则继续在原来界面加载
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stops the failed load and clears the view; message 2 then loads the bundled 404 page
            // through the main-thread handler.
            view.stopLoading();
            view.clearView();
            Message msg = mHandler.obtainMessage(2);
            mHandler.sendMessage(msg);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (wv.canGoBack()) {
                if (!url.equals("https://s.shop.example/") && !url.equals("https://s.shop.example/index")
                        && !url.equals("https://s.shop.example/index.html") && !url.startsWith("https://www.shop.example/user.php")
                        && !url.startsWith("https://account.shop.example/login")) {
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
            // Recording the URL here, before loading finishes, lets onBackPressed act on the page
            // being loaded.
            mUrl = url;
            tv_title.setText("加载中......");
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            Log.e("test",url);
            // Keeps the loading text if the page has no title.
            if (!TextUtils.isEmpty(wv.getTitle())) {
                tv_title.setText(wv.getTitle());
            }

            if (url.equals("https://s.shop.example/") || url.equals("https://s.shop.example/index")
                    || url.equals("https://s.shop.example/index.html") || url.startsWith("https://www.shop.example/user.php")
                    || url.startsWith("https://account.shop.example/login")) {
                iv_nb_right.setVisibility(View.INVISIBLE);
                iv_nb_left.setVisibility(View.INVISIBLE);
                // Clearing history on root pages means back and the left button cannot step into
                // pages visited before reaching them.
                wv.clearHistory();
            } else {
                iv_nb_right.setVisibility(View.VISIBLE);
                iv_nb_left.setVisibility(View.VISIBLE);
            }
        }
    }

    private class WebChClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Made visible on every update so a new load shows it again after an earlier load hid
            // it at 100.
            pb.setVisibility(View.VISIBLE);
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            }
            if (view!=null && view.getUrl()!=null && (view.getUrl().startsWith("https://www.shop.example/user.php") || view.getUrl().startsWith("https://account.shop.example/login"))) {

                new Handler().postDelayed(new Runnable(){
                    public void run() {
                    }
                }, 500);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
