/*
 * Shows a web page in an X5 WebView hosted inside a fragment, with a title bar, back, close and
 * share buttons. newInstance stores the title, URL and origin as arguments. onCreateView binds the
 * views, reads those arguments and builds a new WebView whose clients and script bridge all
 * receive this fragment. Through the two callback interfaces they set the title, toggle buttons,
 * show or hide a loading dialog, register handlers and report the current URL in changleUrl. The
 * back button reads changleUrl, and onDestroy releases the handler map, the app cache directory
 * and the WebView.
 */
package com.zalverio.store.hybrid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.basesdk.module.dialog.DialogLoading;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.hybrid.helper.LogoutHelper;
import com.zalverio.store.hybrid.internal.HybridChromeCallBack;
import com.zalverio.store.hybrid.internal.HybridWebViewCallBack;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;

public class WebViewFragment extends Fragment implements HybridWebViewCallBack, HybridChromeCallBack {

    private static final String TAG = "WebViewFragment";

    /**
     * Created in setWebView and set to null at the end of onDestroy; a null here in onDestroy
     * means no WebView was ever built.
     */
    WebView wv;
    FrameLayout wbContainer;

    private View backImg;
    private View closeImg;
    private TextView titleTv;
    private View shareImg;
    private DialogLoading mDialogLoading;

    private String mUrl;
    private String mTitle;
    /**
     * URL of the page now shown, seeded in setWebView and then replaced by the page-start,
     * page-finished and setChangleUrl callbacks; myBack reads it to decide whether going back is
     * allowed.
     */
    private String changleUrl;
    private String fromWhere;

    /**
     * Maps an event name to its handler; onDestroy sets it to null, after which
     * getmHybridHandlerMap builds a new map but addHybridHandler drops new entries.
     */
    private HashMap<String, HybridHandler> mHybridHandlerHashMap = new HashMap<>();

    /**
     * The bridge object is registered under this name, and the same name is passed to clearWeb so
     * that teardown removes the bridge.
     */
    public static final String JS_BRIDGE_NAME = "webkit_android";

    /**
     * The argument keys written here must match the keys that initData reads back.
     */
    public static WebViewFragment newInstance(String mTitle, String mUrl, String fromWhere) {
        Bundle mBundle = new Bundle();
        mBundle.putString("it_title", mTitle);
        mBundle.putString("it_url", mUrl);
        mBundle.putString("it_from_where", fromWhere);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(mBundle);
        return webViewFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.act_webview, container, false);
        // initView must run before initData, because setWebView adds the WebView to wbContainer
        // and setLeftTitle attaches a listener to backImg.
        initView(inflate);
        initData();
        return inflate;
    }

    @Override
    public void onDestroy() {
        KLog.e("onDestroy");
        try {
            // Taken when initData failed before a WebView was created, so there is nothing to
            // release.
            if (wv == null) {
                super.onDestroy();
                return;
            }
            mHybridHandlerHashMap.clear();
            mHybridHandlerHashMap = null;
            // The WebView is detached from its container before clearWeb destroys it.
            wbContainer.removeAllViews();
            // Deletes the whole app cache directory recursively; any exception in these steps is
            // logged, and super.onDestroy still runs after the catch.
            File file = this.getActivity().getCacheDir();
            if (file != null) {
                deleteFile(file);
            }
            HybridHelper.clearWeb(wv, JS_BRIDGE_NAME);
            wv = null;
        } catch (Exception e) {
            KLog.e(e);
        }
        super.onDestroy();
    }

    /**
     * Deletes depth first. A single file returns the result of its delete. For a directory, each
     * child is deleted first, and the method returns false at the first child that fails, leaving
     * the rest in place. Otherwise the directory itself is deleted and true is returned. A null
     * input returns false. Example: a directory holding a and b, where a fails, returns false and
     * keeps b and the directory.
     */
    private boolean deleteFile(File file) {
        boolean success = false;

        if (file != null) {

            if (file.isFile()) {
                success = file.delete();
            } else {
                File[] files = file.listFiles();

                if (files != null && files.length != 0) {

                    for (File childFile : files) {
                        success = deleteFile(childFile);

                        if (!success) {
                            return success;
                        }
                    }
                }

                file.delete();
                success = true;
            }
        }

        return success;
    }

    public void initView(View inflate) {
        backImg = inflate.findViewById(R.id.back_img);
        closeImg = inflate.findViewById(R.id.close_img);
        titleTv = (TextView) inflate.findViewById(R.id.title_tv);
        shareImg = inflate.findViewById(R.id.share_img);
        wbContainer = (FrameLayout) inflate.findViewById(R.id.wbContainer);
    }

    /**
     * If there are no arguments, the call throws; the exception is logged and the fragment shows
     * its layout without a WebView.
     */
    public void initData() {
        try {
            mTitle = getArguments().getString("it_title");
            mUrl = getArguments().getString("it_url");
            fromWhere = getArguments().getString("it_from_where");
            setWebView();
            setLeftTitle();

        } catch (Exception e) {
            KLog.e(e);
        }
    }

    private void setLeftTitle() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing when the WebView has no history; it never closes the
                // fragment.
                if (wv.canGoBack()) {
                    myBack();
                }
            }
        });
    }

    /**
     * Stays on the current page when it is about:blank or the bundled 404 asset. A null changleUrl
     * means no URL has been recorded, so it goes back normally.
     */
    private void myBack() {
        if (changleUrl != null) {
            if (changleUrl.equals("about:blank") || changleUrl.equals("file:///android_asset/404.html")) {
                //不执行回退
            } else {
                wv.goBack();
            }
        } else {
            wv.goBack();
        }
    }

    /**
     * 设置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        if (wv != null) {
            HybridHelper.clearWeb(wv, JS_BRIDGE_NAME);
        }
        // Built on the application context rather than the activity.
        wv = new WebView(ZalveRioApplication.getInstance());
        wbContainer.addView(wv);
        wv.setWebViewClient(new HybridWebViewClient(this));
        wv.setWebChromeClient(new HybridChromeClient(this));
        wv.addJavascriptInterface(new HybridInterface(this), JS_BRIDGE_NAME);
        // Seeds changleUrl so that myBack has a value before the first page callback arrives.
        changleUrl = mUrl;
        HybridHelper.loadWebView(getContext(), wv, mUrl);
    }


    /**
     * Intentionally empty: a request from the page to finish does not close this fragment or its
     * activity.
     */
    @Override
    public void finish() {

    }


    @Override
    public void setNavigationBarViewTitle(String title) {
        // A null title is ignored, and the earlier text stays.
        if (title != null) {
            try {
                titleTv.setText(title);
            } catch (Exception e) {
                KLog.e(e);
            }
        }
    }

    @Override
    public boolean isFinishing() {
        // Always reports not finishing, so callers treat this page as still active.
        return false;
    }

    @Override
    public void setChangleUrl(String changleUrl) {
        this.changleUrl = changleUrl;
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
    public void isShowCloseButton(boolean isShowCloseButton) {
        if (isShowCloseButton) {
            closeImg.setVisibility(View.VISIBLE);
        } else {
            closeImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowShareButton(boolean isShowShareButton) {
        if (isShowShareButton) {
            shareImg.setVisibility(View.VISIBLE);
        } else {
            shareImg.setVisibility(View.GONE);
        }
    }

    @Override
    public HashMap<String, HybridHandler> getmHybridHandlerMap() {
        // Recreated lazily if onDestroy has cleared it.
        if (mHybridHandlerHashMap == null) {
            mHybridHandlerHashMap = new HashMap<>();
        }
        return mHybridHandlerHashMap;
    }

    @Override
    public void addHybridHandler(String evenName, HybridHandler mHybridHandler) {
        // While the map is null (after onDestroy), the handler is discarded instead of stored.
        if (mHybridHandlerHashMap != null) {
            mHybridHandlerHashMap.put(evenName, mHybridHandler);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Created once and reused; cancelable, so the user can dismiss it with back.
        if (mDialogLoading == null) {
            mDialogLoading = new DialogLoading(getActivity());
            mDialogLoading.setCancelable(true);
        }

        // The label is reset on each call, and show is skipped while the dialog is already
        // visible, so repeated calls never stack dialogs.
        mDialogLoading.setDialogLabel(getString(R.string.is_loading));
        if (!mDialogLoading.isShowing()) {
            mDialogLoading.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        try {
            // Any exception from dismissing is printed and ignored.
            if (mDialogLoading != null && mDialogLoading.isShowing()) {
                mDialogLoading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChangeUrlOnPageStart(String url) {
        changleUrl = url;
        KLog.e("changleUrl======" + changleUrl);
    }

    @Override
    public void setChangeUrlOnPageFinished(String url) {
        changleUrl = url;
        KLog.e("changleUrl======" + changleUrl);
    }

    @Override
    public void logout() {
        // Passes this fragment's context to the shared helper, which asks the user to confirm
        // before logging out.
        LogoutHelper.getInstance().logout(this.getContext());
    }
}
