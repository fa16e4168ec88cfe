/*
 * Static helpers that configure an X5 WebView and load URLs into it with the app's session.
 * loadWebView is the main path: syncSettings enables scripts and storage and, for app domains,
 * sets the client user agent and cookies; then video parameters go to the X5 extension, cookies
 * are synced again, and headers are built and attached to loadUrl. Host checks parse the URL host
 * and compare it against the configured domains. These checks decide which pages get the
 * HBSID/HBUID cookies and the Authorization header. clearWeb is the teardown counterpart used when
 * a WebView is discarded.
 */
package com.zalverio.store.hybrid.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.basesdk.data.http.HttpClientHelper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.hybrid.HybridManager;
import com.zalverio.store.hybrid.SimpleWebView2Client;
import com.zalverio.store.hybrid.SimpleWebViewClient;
import com.socks.library.KLog;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * web view helper
 */
public class HybridHelper {

    /**
     * 加载过滤后的HTML内容，并阻止加载网络图片
     *
     * @param webView 用于显示的WebView
     * @param content html的内容
     */
    public static void filterContentWithBaseUrl(WebView webView, String content) {
        // Null or empty content is ignored; image blocking is set on the WebView's settings and
        // stays in force for later loads on that WebView.
        if (!TextUtils.isEmpty(content)) {
            String baseUrl = null;
            content = filterContent(content);
            webView.getSettings().setBlockNetworkImage(true);
            webView.loadDataWithBaseURL(baseUrl, content + "", "text/html", "UTF-8", null);
        }
    }

    /**
     * 将协议相对的图片地址补全为https
     *
     * @param content html的内容
     * @return 返回html的内容
     */
    private static String filterContent(String content) {
        return content.replace("src=\"//", "src=\"https://");
    }

    /**
     * 同步登录Cookie到WebView
     *
     * @param context
     */
    public static void syncCookie(Context context, String url) {

        // Payment hosts are matched by substring anywhere in the URL, and the method returns
        // before any cookie is touched.
        if (url.contains("wx.tenpay.com") || url.contains("alipaydev.com") || url.contains("alipay.com")) {
            return;
        }

        // Only the app domains and the debug host receive session cookies.
        if (!isSessionUrl(url)) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(url)) {
                String mCurrentToken = HybridManager.getInstance().getToken();
                CookieSyncManager instance = CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(url);
                boolean sameCook = false;

                // If the stored cookie string already contains the current token, nothing is
                // rewritten; for a cookie "HBSID=t1; HBUID=42" and token "t1" the method ends
                // here. This makes the second call from loadWebView a no-op after setUserAgent has
                // already synced.
                if (cookie != null && cookie.contains(mCurrentToken)) {
                    sameCook = true;
                }

                if (!sameCook) {
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeSessionCookie(); // 移除
                    String Domain = getCookiesDomain(url);
                    String Path = "/";
                    String headerKey = "HBSID";
                    String value1 = mCurrentToken;
                    String value2 = String.valueOf(ZalveRioApplication.getUserId());
                    String hbuidKey = "HBUID";
                    // With token t1, user 42 and domain .d this yields "HBSID=t1; domain=.d;
                    // path=/; HBUID=42".
                    String header = headerKey + "=" + value1 + "; domain=" + Domain + "; path=" + Path + ";" + " " + hbuidKey + "=" + value2;

                    cookieManager.setCookie(url, header);
                    // setCookie 一次只设一个 Cookie（header 中 HBUID 会被当作属性），HBUID 单独设置
                    cookieManager.setCookie(url, hbuidKey + "=" + value2 + "; domain=" + Domain + "; path=" + Path);

                    // Below API 21 cookies are persisted through CookieSyncManager.sync; newer
                    // versions use CookieManager.flush.
                    if (Build.VERSION.SDK_INT < 21) {
                        instance.sync();
                    } else {
                        cookieManager.flush();
                    }
                }
            }

        } catch (Exception e) {
            // On failure the error is logged and the page still loads, just without fresh cookies.
            KLog.e(e);
        }

    }

    /**
     * Starts from CommonUrl.Domain and applies substring checks in order, so later groups override
     * earlier ones. A URL containing both a net and a com marker gets the com domain, and the
     * debug host overrides both.
     */
    private static String getCookiesDomain(String url) {
        String Domain = CommonUrl.Domain;
        if (url.contains("store-net-one.example")) {
            Domain = CommonUrl.DomainNet1;
        } else if (url.contains("store-net-two.example")) {
            Domain = CommonUrl.DomainNet2;
        }

        if (url.contains("store-com-one.example")) {
            Domain = CommonUrl.DomainCom1;
        } else if (url.contains("store-com-two.example")) {
            Domain = CommonUrl.DomainCom2;
        }
        if (url.contains("store-debug.example")) {
            Domain = ".store-debug.example";
        }


        return Domain;
    }

    public static void syncSettings(Context context, WebView webView, String url) {
        WebSettings mSettings = webView.getSettings();

        // The user agent and cookies are set only for a non-empty URL; all other settings apply
        // unconditionally.
        if (!TextUtils.isEmpty(url)) {
            setUserAgent(context, webView, url);
        }

        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        // Wide viewport together with overview mode lays the page out at its own width and scales
        // it to fit the screen.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);

        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(false);
    }

    /**
     * App domains get the HTTP client's user agent and session cookies; any other host gets an
     * empty user agent string.
     */
    public static void setUserAgent(Context context, WebView webView, String url) {

        if (isContainDomain(url)) {
            WebSettings mSettings = webView.getSettings();
            mSettings.setUserAgentString(HttpClientHelper.getUserAgent());
            syncCookie(context, url);
        } else {
            webView.getSettings().setUserAgentString("");
        }
    }


    /**
     * True when the host matches one of the four configured domains; the debug host is not
     * included here but is accepted by isSessionUrl.
     */
    public static boolean isContainDomain(String url) {
        return (isHostInDomain(url, CommonUrl.DomainCom1) || isHostInDomain(url, CommonUrl.DomainCom2) || isHostInDomain(url, CommonUrl.DomainNet1) || isHostInDomain(url, CommonUrl.DomainNet2));
    }

    /**
     * Both sides are lowercased and a leading dot is stripped from the domain; the host must equal
     * the domain or end with "." plus the domain. Example: domain ".shop.example" matches host
     * "m.shop.example" but not "xshop.example". A URL with no parsable host, or an empty domain,
     * gives false.
     */
    private static boolean isHostInDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (host == null || TextUtils.isEmpty(domain)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return host.equals(d) || host.endsWith("." + d);
    }

    private static boolean isSessionUrl(String url) {
        return url != null && (isContainDomain(url) || isHostInDomain(url, "store-debug.example"));
    }

    /**
     * The Authorization header is kept only for session URLs and removed for every other host.
     */
    private static Map<String, String> getLoadHeaders(String url) {
        Map<String, String> extraHeaders = getCommonExtraHeaders();
        if (!isSessionUrl(url)) {
            extraHeaders.remove("Authorization");
        }
        return extraHeaders;
    }

    /**
     * 使用x5webview，视频标签全屏
     *
     * @param mWV
     */
    public static void setWebFullScreen(WebView mWV, boolean standardFullScreen) {
        // Sends fixed video parameters to the X5 extension: the given full-screen flag,
        // supportLiteWnd false and DefaultVideoScreen 2. When getX5WebViewExtension returns null,
        // nothing is sent.
        String key = "standardFullScreen";
        boolean value = standardFullScreen;
        String key1 = "supportLiteWnd";
        boolean value1 = false;
        String key2 = "DefaultVideoScreen";
        int value2 = 2;
        Bundle data = new Bundle();
        data.putBoolean(key, value);
        data.putBoolean(key1, value1);
        data.putInt(key2, value2);
        IX5WebViewExtension ix5 = mWV.getX5WebViewExtension();
        String key3 = "setVideoParams";
        if (ix5 != null) {
            ix5.invokeMiscMethod(key3, data);
        }
    }

    /**
     * Same as the overload above, but the caller supplies the DefaultVideoScreen value.
     */
    public static void setWebFullScreen(WebView mWV, boolean standardFullScreen, int defaultVideoScreenType) {
        String key = "standardFullScreen";
        boolean value = standardFullScreen;
        String key1 = "supportLiteWnd";
        boolean value1 = false;
        String key2 = "DefaultVideoScreen";
        int value2 = defaultVideoScreenType;
        Bundle data = new Bundle();
        data.putBoolean(key, value);
        data.putBoolean(key1, value1);
        data.putInt(key2, value2);
        IX5WebViewExtension ix5 = mWV.getX5WebViewExtension();
        String key3 = "setVideoParams";
        if (ix5 != null) {
            ix5.invokeMiscMethod(key3, data);
        }
    }


    public static Map<String, String> getCommonExtraHeaders() {
        // A new map is built on each call, so callers can change it freely, as getLoadHeaders does
        // when it removes Authorization.
        Map<String, String> extraHeaders = new HashMap<>();
        String header = "X-HB-Client-Type";
        String value = CommonUrl.FROM_ANDROID;
        extraHeaders.put(header, value);
        String key2 = "Authorization";
        String value2 = HttpClientHelper.getAuthorizationStr();
        extraHeaders.put(key2, value2);

        return extraHeaders;
    }


    /**
     * 清除WebView缓存数据并销毁WebView
     */
    public static void clearWeb(WebView wv, String js_bridge_name) {
        // The clients and bridge are detached first so the page can no longer call into app
        // objects; destroy comes last because the WebView cannot be used afterwards.
        wv.setWebViewClient(null);
        wv.setWebChromeClient(null);
        if (!TextUtils.isEmpty(js_bridge_name)) {
            wv.removeJavascriptInterface(js_bridge_name);
        }
        wv.stopLoading();
        wv.removeAllViews();
        wv.clearCache(true);
        wv.clearHistory();
        wv.clearFormData();
        wv.destroy();
    }

    public static void loadWebView(Context context, WebView wv, String url) {
        // Settings come first because they also set the user agent and cookies for app domains;
        // headers are built last from the same URL.
        syncSettings(context, wv, url);
        setWebFullScreen(wv, false);
        syncCookie(context, url);

        Map<String, String> extraHeaders = getLoadHeaders(url);
        payHeaderInjectOrNot(extraHeaders, url);
        wv.loadUrl(url, extraHeaders);
    }

    private static void payHeaderInjectOrNot(Map<String, String> extraHeaders, String url) {
        if (url.startsWith("https://wx.tenpay.com")) {
            String wxPayRefer = SharedPreferencesUtils.getStringValue("wechat_pay_refer");
            if (!TextUtils.isEmpty(wxPayRefer)) {
                String keyRef = "Referer";
                String value = wxPayRefer;
                extraHeaders.put(keyRef, value);
            } else {
                String key = "Referer";
                String value2 = CommonUrl.H5_WX_PAY_REFER_COM;
                extraHeaders.put(key, value2);
            }
        }

    }


    /**
     * Same sequence as the overload above, but the caller controls the full-screen flag and the
     * default video screen type.
     */
    public static void loadWebView(Context context, WebView wv, String url, boolean standardFullScreen, int defaultVideoScreenType) {
        syncSettings(context, wv, url);
        setWebFullScreen(wv, standardFullScreen, defaultVideoScreenType);
        syncCookie(context, url);
        Map<String, String> extraHeaders = getLoadHeaders(url);
        payHeaderInjectOrNot(extraHeaders, url);
        wv.loadUrl(url, extraHeaders);
    }


    /**
     * Replaces whatever client the WebView had with a plain SimpleWebViewClient.
     */
    public static void setWebViewClientNormal(WebView mWvActDetail, Context mContext) {
        WebViewClient mWebViewClient = new SimpleWebViewClient();
        mWvActDetail.setWebViewClient(mWebViewClient);
    }

    public static void setWebViewClientNormal2(WebView mWvActDetail) {
        SimpleWebView2Client mWebViewClient = new SimpleWebView2Client();
        mWvActDetail.setWebViewClient(mWebViewClient);
    }


    /**
     * Same as syncSettings but without wide viewport and overview mode, so the page is not scaled
     * to fit the screen width.
     */
    public static void syncNoScale(Activity context, WebView webView, String url) {
        WebSettings mSettings = webView.getSettings();
        if (!TextUtils.isEmpty(url)) {
            setUserAgent(context, webView, url);
        }

        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(false);
    }
}
