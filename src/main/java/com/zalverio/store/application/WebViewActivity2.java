/*
 * Hosts a website in a WebView and adds native behaviour around it: a title bar whose two
 * navigation buttons hide on a fixed set of home and account addresses, a progress bar, and a
 * bundled 404 page on load errors. Long-pressing an image fetches it on a background task, writes
 * it as a JPEG into the shared file field, tries to decode a QR code from it, and then shows a
 * list dialog to send, save or open the decoded link. The shared Handler brings three message
 * codes back to the UI thread: close the loading dialog, add a row to the image dialog, and show
 * the error page. mUrl is replaced on every page start and drives the back-key and left-button
 * decisions. The confirm-dialog, clipboard, HUD and share helpers report to the page by loading
 * javascript: URLs that name a page callback.
 */
package com.zalverio.store.application;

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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

import com.zalverio.store.R;
import com.zalverio.store.activity.BaseActivity;
import com.zalverio.store.model.AlertMessageModel;
import com.zalverio.store.model.PasteBoardModel;
import com.zalverio.store.model.ShareModel;
import com.zalverio.store.model.ShowHUDModel;
import com.zalverio.store.util.CheckUtil;
import com.zalverio.store.view.CustomDialog;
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
 * Relies on xUtils injection to set the layout and fill the ViewInject fields; initViews
 * dereferences wv at once, so injection has to be complete by the time onCreate calls it.
 */
@ContentView(R.layout.act_webview2)
public class WebViewActivity2 extends BaseActivity implements View.OnLongClickListener {

    private static final String TAG = "WebViewActivity2";

    @ViewInject(R.id.afl_act_webview_webview)
    private AutoFrameLayout afl_webview;
    @ViewInject(R.id.wv_act_web_view)
    private WebView wv;
    @ViewInject(R.id.iv_act_webview_nb_left)
    private ImageView iv_nb_left;
    @ViewInject(R.id.iv_act_webview_nb_right)
    private ImageView iv_nb_right;
    @ViewInject(R.id.tv_act_webview_title)
    private TextView tv_title;
    @ViewInject(R.id.pb_act_webview)
    private ProgressBar pb;
    /**
     * True when the last long-pressed image decoded as a QR code; written on the background thread
     * in decodeImage and read afterwards in onPostExecute and by message 1; it changes only on the
     * next decode.
     */
    private boolean isQR;
    /**
     * Starts as the intent's it_url extra and is then replaced with each URL passed to
     * onPageStarted, so navigation decisions compare against the page most recently started, which
     * may not have finished loading.
     */
    private String mUrl;
    private ProgressDialog mProgressDialog;
    /**
     * Last QR decode result, or null when no code was found; position 2 of the image dialog reads
     * its text.
     */
    private com.google.zxing.Result result;
    /**
     * Rebuilt by initAdapter each time showDialog runs, so message 1 always appends to the list of
     * the dialog that is currently open.
     */
    private ArrayAdapter<String> adapter;
    private ShareAppWindow mShareAppWindow;
    /**
     * Path most recently chosen by saveMyBitmap; it stays null until a long-press has fetched a
     * picture, and sendToFriends and saveImageToGallery return early while it is null. The name is
     * fixed, so each save reuses the same path.
     */
    private File file;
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
                    if (isQR) {
                        adapter.add("识别图中二维码");
                    }
                    // Also runs when isQR is false; the refresh then leaves the two fixed rows
                    // unchanged.
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    WebViewActivity2.this.runOnUiThread(new Runnable() {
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
        // On a root address (three home variants and two account-page prefixes) back closes the
        // activity instead of walking the history; onPageFinished clears the history on these same
        // pages.
        if (mUrl.equals("https://s.store.example/") || mUrl.equals("https://s.store.example/index") || mUrl.equals("https://s.store.example/index.html") || mUrl.startsWith("https://www.store.example/user.php") || mUrl.startsWith("https://account.store.example/login")) {
            finish();
        } else if (CheckUtil.checkHttp(WebViewActivity2.this) && wv.canGoBack()) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wv.loadUrl("https://s.store.example/");
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to come first because initViews loads mUrl.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told about each resume and, in onPause, each pause, so the two calls stay
        // paired with the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, emptied and destroyed before the base class finishes destroying
        // the activity; wv is cleared so the destroyed instance cannot be used again.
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
        // Forwards results to the Umeng share API, which needs them to complete a share started
        // from showShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        mUrl = getIntent().getStringExtra("it_url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        WebSettings mSettings = wv.getSettings();
        // JavaScript is required by the javascript: URLs this class loads, both the page callbacks
        // and the header-hiding script in WebChClient.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true); // t设置使用够使用HTML5的LocalStorage
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true); // t设置使用够使用HTML5的LocalStorage
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        // A wide viewport combined with overview mode scales pages laid out for wide screens down
        // to fit the view.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(true);
        // WebClient keeps mUrl, the title and the nav buttons in step; WebChClient drives the
        // progress bar; the long-click listener starts the image handling.
        wv.setWebViewClient(new WebClient());
        wv.setWebChromeClient(new WebChClient());
        wv.setOnLongClickListener(this);
        wv.loadUrl(mUrl);
    }

    /**
     * Only image hits are consumed: the image URL from the hit test's extra is fetched and decoded
     * off the main thread, then the dialog opens. Returning false for any other hit type leaves
     * the press to the WebView's own handling.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean result = true;
        wv.requestFocus();
        WebView.HitTestResult htr = wv.getHitTestResult();
        if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            // getBitmap performs a blocking network request, so it must stay in doInBackground;
            // the dialog is opened only in onPostExecute, back on the UI thread.
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    decodeImage(params[0]);
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    showDialog();
                    // The dialog and its adapter are built first, so message 1, handled after this
                    // method returns, appends to the new adapter; a QR image ends with three rows,
                    // a plain image with two.
                    if (isQR) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }.execute(htr.getExtra());
        } else {
            result = false;
        }
        return result;
    }

    private boolean decodeImage(String sUrl) {
        // getBitmap returns null when the fetch fails; result is null when nothing was decoded,
        // and isQR mirrors whether a result exists.
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(sUrl));
        isQR = result == null ? false : true;
        return isQR;
    }

    private void initAdapter() {
        // A new adapter per dialog means rows from an earlier long-press never carry over; the two
        // fixed rows are positions 0 and 1, matching the click switch below.
        adapter = new ArrayAdapter<String>(this, R.layout.item_dialog);
        adapter.add("发送给朋友");
        adapter.add("保存到手机");
    }

    private void showDialog() {
        initAdapter();
        // CustomDialog calls back into initViews to wire its list, so the adapter must already be
        // built, which initAdapter above ensures.
        CustomDialog mCustomDialog = new CustomDialog(this) {
            @Override
            public void initViews() {
                ListView mListView = (ListView) this.findViewById(R.id.lv_dialog);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow the adapter order: 0 sends the saved file, 1 adds it to
                        // the gallery, and 2 exists only after a successful QR decode.
                        switch (position) {
                            case 0:
                                sendToFriends();
                                closeDialog();
                                break;
                            case 1:
                                saveImageToGallery(WebViewActivity2.this);
                                closeDialog();
                                break;
                            case 2:
                                if (result != null) {
                                    final String qrText = result.getText();
                                    // Only http and https links are opened in the WebView; empty
                                    // text or any other scheme just closes the dialog. For
                                    // example, decoded text with surrounding spaces around an
                                    // https link is trimmed, yields scheme https, and is loaded.
                                    String scheme = qrText == null ? null : Uri.parse(qrText.trim()).getScheme();
                                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                        WebViewActivity2.this.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                wv.loadUrl(qrText.trim());
                                            }
                                        });
                                    }
                                }
                                closeDialog();
                                break;
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }

    private void sendToFriends() {
        // There is nothing to send until an image has been saved.
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri imageUri;
        // From API 24 a file URI cannot be passed to another app, so a content URI from the app's
        // FileProvider authority is used there; older versions keep the plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.zalverio.store.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The read-permission grant lets the receiving app open the content URI that the intent
        // carries.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is titled with this activity's title.
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    @SuppressLint("InflateParams")
    public Dialog getInfoDialog(final AlertMessageModel data) {
        String title = data.getTitle();
        String content = data.getContent();
        final String cancel_title = data.getCancel_title();
        final String cancel_callback = data.getCancel_callback();
        final String confirm_title = data.getConfirm_title();
        final String confirm_callback = data.getConfirm_callback();
        final Dialog result = new Dialog(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        View v_line = v.findViewById(R.id.v_dialog_confirm_line);
        final TextView tv_title = (TextView) v.findViewById(R.id.tv_dialog_confirm_title);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_dialog_confirm_confirm);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_dialog_confirm_cancel);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_dialog_confirm_content);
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
                        WebViewActivity2.this.runOnUiThread(new Runnable() {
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
            // INVISIBLE rather than GONE keeps the button's space, so the cancel button keeps its
            // place in the layout.
            tv_ok.setVisibility(View.INVISIBLE);
        }
        tv_cancel.setText(cancel_title);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(cancel_callback)) {
                    WebViewActivity2.this.runOnUiThread(new Runnable() {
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
        // With both cancel paths off, the dialog closes only through one of its two buttons.
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    /**
     * Copies the trimmed content and reports to the page callback with a result object: success
     * when the clipboard service is available, failure otherwise. Without a callback name only the
     * toast appears.
     */
    private void pasteboard(final PasteBoardModel data) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText(data.getContent().trim());
            Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
            if(!TextUtils.isEmpty(data.getCallback())){
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl("javascript:" + data.getCallback() + "({'result':'success'});");
                    }
                });
            }else{
                return;
            }
        } else {
            Toast.makeText(this, R.string.copy_fail, Toast.LENGTH_SHORT).show();
            if(!TextUtils.isEmpty(data.getCallback())){
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl("javascript:" + data.getCallback() + "({'result':'failure'});");
                    }
                });
            }else{
                return;
            }
        }
    }

    /**
     * Turns a HUD request into UI: model loading shows a ProgressDialog that message 0 closes
     * after duration seconds, model text, which is also the default for an empty model, shows a
     * short toast. Duration defaults to 1.0, and a value of 2.5 schedules the dismissal after 2500
     * ms.
     */
    private void showCustomDialog(ShowHUDModel data) {
        String model = data.getModel();
        String content = data.getContent();
        String duration = data.getDuration();
        // Tested before the default model is applied, so a request with empty model and empty
        // content is dropped here.
        if (!"loading".equals(model) && TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(model)) {
            model = "text";
        }
        if (TextUtils.isEmpty(duration)) {
            duration = "1.0";
        }
        // If duration does not parse as a number, the error is logged and neither a dialog nor a
        // toast is shown.
        try {
            double time = Double.parseDouble(duration);
            if ("loading".equals(model)) {
                // Replaces mProgressDialog; message 0 dismisses whichever dialog the field holds
                // when it fires and then clears it.
                mProgressDialog = ProgressDialog.show(this, null, content);
                mHandler.sendEmptyMessageDelayed(0, (long) (time * 1000));
            } else if ("text".equals(model)) {
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs a blocking GET, so it must run off the main thread, as onLongClick's background
     * task does. Only a 200 response is decoded, and the bitmap is also saved as code.jpg before
     * being returned. Any exception, including a malformed URL or a connect timeout over 5 s, and
     * any other status give null. The stream and the connection are closed on every path.
     */
    public Bitmap getBitmap(String sUrl) {

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(sUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                saveMyBitmap(bitmap, "code");
                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named bitName.jpg in the external storage root. file
     * is set before the stream opens, so it names the target path whether or not the write
     * succeeded.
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
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts the saved file into the media store with the title code, then broadcasts a scan
     * request for its path so gallery apps list it; a missing file is caught and logged.
     */
    public void saveImageToGallery(Context context) {
        if (file == null) {
            return;
        }
        // 把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "code", null);
            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bottom share window whose platform buttons each create a ShareAction with the same
     * text, title, target URL and optional image, share through one listener, and dismiss the
     * window. The listener toasts the outcome and, when a callback name is given, calls it with
     * success from onResult and with failure from both onError and onCancel.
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
                WebViewActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity2.this, R.string.share_success, Toast.LENGTH_SHORT).show();
                    }
                });
                if(!TextUtils.isEmpty(callback)){
                    WebViewActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'success'});");
                        }
                    });
                }else{
                    return;
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                WebViewActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity2.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
                    }
                });
                if(!TextUtils.isEmpty(callback)){
                    WebViewActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'failure'});");
                        }
                    });
                }else{
                    return;
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                WebViewActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity2.this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                    }
                });
                if(!TextUtils.isEmpty(callback)){
                    WebViewActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wv.loadUrl("javascript:" + callback + "({'result':'failure'});");
                        }
                    });
                }else{
                    return;
                }

            }
        };
        // The field is assigned before the window is shown, so every button listener finds it set
        // and can dismiss it.
        mShareAppWindow = new ShareAppWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new ShareAppWindow.OnShareAppWindowClickListener() {
            @Override
            public void onCircleClick() {
                ShareAction action = new ShareAction(WebViewActivity2.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .withText(content)
                        .withTitle(title)
                        .withTargetUrl(share_url);
                // The image is attached only when a URL is given; otherwise the share carries the
                // text, title and link only.
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(WebViewActivity2.this, img_url));
                }
                action.share();
                if (mShareAppWindow != null) {
                    mShareAppWindow.dismiss();
                }
            }

            @Override
            public void onWechatClick() {
                ShareAction action = new ShareAction(WebViewActivity2.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .withText(content)
                        .withTitle(title)
                        .withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(WebViewActivity2.this, img_url));
                }
                action.share();
                if (mShareAppWindow != null) {
                    mShareAppWindow.dismiss();
                }
            }

            @Override
            public void onQQClick() {
                ShareAction action = new ShareAction(WebViewActivity2.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener)
                        .withText(content)
                        .withTitle(title)
                        .withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(WebViewActivity2.this, img_url));
                }
                action.share();
                if (mShareAppWindow != null) {
                    mShareAppWindow.dismiss();
                }
            }

            @Override
            public void onWeiboClick() {
                ShareAction action = new ShareAction(WebViewActivity2.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(listener)
                        .withText(content)
                        .withTitle(title)
                        .withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(WebViewActivity2.this, img_url));
                }
                action.share();
                if (mShareAppWindow != null) {
                    mShareAppWindow.dismiss();
                }
            }

            @Override
            public void onQzoneClick() {
                ShareAction action = new ShareAction(WebViewActivity2.this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(listener)
                        .withText(content)
                        .withTitle(title)
                        .withTargetUrl(share_url);
                if (!TextUtils.isEmpty(img_url)) {
                    action.withMedia(new UMImage(WebViewActivity2.this, img_url));
                }
                action.share();
                if (mShareAppWindow != null) {
                    mShareAppWindow.dismiss();
                }
            }

            @Override
            public void onUrlClick() {
                // Copies the link instead of sharing it; copy trims it first.
                copy(share_url);
                Toast.makeText(WebViewActivity2.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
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
        });
        // Anchored to the bottom of the decor view; runOnUiThread runs the show immediately when
        // already on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShareAppWindow.showAtLocation(WebViewActivity2.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Trims before copying; unlike pasteboard it checks neither the service nor the result and
     * reports nothing to the page.
     */
    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Keeps mUrl, the title and the nav buttons in step with navigation and replaces failed loads
     * with the 404 page.
     */
    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default behaviour, so links are loaded inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The failing load is stopped and the view cleared before message 2 loads the local
            // 404 asset.
            view.stopLoading();
            view.clearView();
            Message msg = mHandler.obtainMessage(2);
            mHandler.sendMessage(msg);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Buttons are hidden on root pages and whenever there is no history, and shown
            // otherwise; onPageFinished repeats the root check without the history condition.
            if (wv.canGoBack()) {
                if (url.equals("https://s.store.example/") || url.equals("https://s.store.example/index") || url.equals("https://s.store.example/index.html") || url.startsWith("https://www.store.example/user.php") || url.startsWith("https://account.store.example/login")) {
                    iv_nb_right.setVisibility(View.INVISIBLE);
                    iv_nb_left.setVisibility(View.INVISIBLE);
                } else {
                    iv_nb_right.setVisibility(View.VISIBLE);
                    iv_nb_left.setVisibility(View.VISIBLE);
                }
            } else {
                iv_nb_left.setVisibility(View.INVISIBLE);
                iv_nb_right.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recording the URL at page start means back and left-button decisions use the page
            // being loaded.
            mUrl = url;
            tv_title.setText("加载中......");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("test", url);
            // When the page has no title, the loading placeholder set in onPageStarted stays.
            if (!TextUtils.isEmpty(wv.getTitle()))
                tv_title.setText(wv.getTitle());

            if (url.equals("https://s.store.example/") || url.equals("https://s.store.example/index") || url.equals("https://s.store.example/index.html") || url.startsWith("https://www.store.example/user.php") || url.startsWith("https://account.store.example/login")) {
                iv_nb_right.setVisibility(View.INVISIBLE);
                iv_nb_left.setVisibility(View.INVISIBLE);
                // Clearing history here makes the root page the first entry, so canGoBack turns
                // false and doUpdateVisitedHistory keeps the buttons hidden.
                wv.clearHistory();
            } else {
                iv_nb_right.setVisibility(View.VISIBLE);
                iv_nb_left.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows load progress and, on account pages, hides parts of the page with a script.
     */
    private class WebChClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            pb.setVisibility(View.VISIBLE);
            pb.setProgress(newProgress);
            // The bar is made visible on every update and hidden once progress reaches 100.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            }
            // Runs on each progress update, so one account-page load can schedule the script
            // several times, each 500 ms after its update.
            if (view.getUrl() != null && (view.getUrl().startsWith("https://www.store.example/user.php") || view.getUrl().startsWith("https://account.store.example/login"))) {
                // hide the page's own header and footer on account pages
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first load defines function a on the page, the second calls it.
                        view.loadUrl("javascript:function a()" + "{var header = document.getElementById('header');" + "var footer = document.getElementById('footer');" + " header.style.display='none';footer.style.display='none'}");
                        view.loadUrl("javascript:a()");
                    }
                }, 500);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Within the home prefix the button goes back through history, closing the activity at the
     * exact home address or when no history remains; on any other address it loads the home page
     * instead.
     */
    @Event(R.id.iv_act_webview_nb_left)
    private void onNBLeftClick(View v) {
        if (mUrl.startsWith("https://s.store.example/")) {
            if (mUrl.equals("https://s.store.example/")) {
                finish();
            } else if (wv.canGoBack()) {
                wv.goBack();
            } else if (!wv.canGoBack()) {
                finish();
            }
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wv.loadUrl("https://s.store.example/");
                }
            });
        }
    }

    /**
     * Always loads the home address, whatever the history holds.
     */
    @Event(R.id.iv_act_webview_nb_right)
    private void onNBRightClick(View v) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv.loadUrl("https://s.store.example/");
            }
        });
    }
}
