package com.zalverio.store.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.ZalveRioApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 102: any H5 page opens in WebViewActivity (it_url); session pages get the log-in as cookies and header,
 * WeChat H5 pay gets its Referer, the app's own links go to the system.
 */
public class OpenH5PageInAppTest extends AppTestBase {

    static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("it_url", url);
        intent.putExtra("it_title", "page");
        return launch(intent);
    }

    /** The system WebView the X5 WebView runs on here (no X5 core is installed). */
    static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((android.webkit.WebView) activity.getWebView().getView());
    }

    @Test
    public void openH5PageInApp() {
        signInAs("1002");
        String url = "https://h5.kidread-com.example/store/2001";
        WebViewActivity activity = open(url);

        ShadowWebView web = web(activity);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals("HBAPI " + ZalveRioApplication.getToken(), web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertEquals("u-android", web.getLastAdditionalHttpHeaders().get("X-HB-Client-Type"));
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("HBSID=" + ZalveRioApplication.getToken()));
        assertTrue(cookie, cookie.contains("HBUID=1002"));
        assertNotNull("the JS bridge", web.getJavascriptInterface(WebViewActivity.JS_BRIDGE_NAME));
    }

    @Test
    public void otherSitesGetNoSessionAndWeChatPayGetsItsReferer() {
        signInAs("1002");
        String other = "https://www.example.org/page";
        ShadowWebView web = web(open(other));
        assertEquals(other, web.getLastLoadedUrl());
        assertNull(web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertNull(CookieManager.getInstance().getCookie(other));

        // the Referer comes from the initiation answer (kept as wechat_pay_refer) ...
        SharedPreferencesUtils.setString("wechat_pay_refer", "https://trade.storyhub-net.example");
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
        Map<String, String> headers = web(open(pay)).getLastAdditionalHttpHeaders();
        assertEquals("https://trade.storyhub-net.example", headers.get("Referer"));
        assertNull(headers.get("Authorization"));
        // ... and falls back to the production one
        SharedPreferencesUtils.setString("wechat_pay_refer", "");
        assertEquals("https://trade.storyhub-com.example", web(open(pay)).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void appLinksAreHandedToTheSystem() {
        for (String link : new String[]{"zalverio://hb/goods?id=1", "ayb://hb/home", "kaiyue://ky/course"}) {
            WebViewActivity activity = open(link);
            Intent sent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(Uri.parse(link), sent.getData());
            assertTrue(link, activity.isFinishing());
        }
        // a web page of another scheme stays in the app
        WebViewActivity activity = open("http://127.0.0.1:9/page.html");
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());
    }
}
