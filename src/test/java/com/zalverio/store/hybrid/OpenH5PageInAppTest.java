/*
 * Robolectric tests of WebViewActivity, each starting it through an intent with the it_url extra
 * and checking what the page loaded. open builds and launches that intent, and web reaches the
 * shadow of the system WebView underneath, which records the last loaded URL, its extra headers
 * and the registered JavaScript interfaces. Several kinds of state outlive a single test: the
 * CookieManager, the wechat_pay_refer preference and the default EventBus. That is why the event
 * test unregisters its subscriber in a finally block. The tests cover session headers and cookies,
 * the payment Referer, handing app links to the system, the file chooser and the extras that shape
 * the screen.
 */
package com.zalverio.store.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.eventbusbean.MainRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Any H5 page opens in WebViewActivity (it_url); session pages get the log-in as cookies and header,
 * WeChat H5 pay gets its Referer, the app's own links go to the system.
 */
public class OpenH5PageInAppTest extends AppTestBase {

    /**
     * Builds the intent that every test except theExtrasShapeThePage uses, always with the title
     * "page". The activity comes back from launch already set up, so its first load can be read at
     * once.
     */
    public static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("it_url", url);
        intent.putExtra("it_title", "page");
        return launch(intent);
    }

    /** The system WebView the X5 WebView runs on here (no X5 core is installed). */
    public static ShadowWebView web(WebViewActivity activity) {
        // The cast assumes getView returns a plain android.webkit.WebView. Any other view type
        // would throw ClassCastException here.
        return shadowOf((android.webkit.WebView) activity.getWebView().getView());
    }

    @Test
    public void openH5PageInApp() {
        // Signing in first supplies the token that both the Authorization header and the HBSID
        // cookie must carry, and user 1002 then appears as HBUID.
        signInAs("1002");
        String url = "https://h5.kidread-com.example/store/2001";
        WebViewActivity activity = open(url);

        ShadowWebView web = web(activity);
        assertEquals(url, web.getLastLoadedUrl());
        // The header value is the fixed prefix "HBAPI " plus the current token. Signing in as
        // another user would change the expected value with it.
        assertEquals("HBAPI " + ZalveRioApplication.getToken(), web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertEquals("u-android", web.getLastAdditionalHttpHeaders().get("X-HB-Client-Type"));
        // The cookie is read for the exact page URL. The assertTrue message is the whole cookie
        // string, so a failure shows what was actually stored.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("HBSID=" + ZalveRioApplication.getToken()));
        assertTrue(cookie, cookie.contains("HBUID=1002"));
        // Only the bridge's presence under JS_BRIDGE_NAME is checked, not what it does.
        assertNotNull("the JS bridge", web.getJavascriptInterface(WebViewActivity.JS_BRIDGE_NAME));
    }

    @Test
    public void otherSitesGetNoSessionAndWeChatPayGetsItsReferer() {
        signInAs("1002");
        String other = "https://www.example.org/page";
        // The session is still active, yet a host outside the app's own domain receives neither
        // the Authorization header nor any cookie. CookieManager returns null when nothing is
        // stored for a URL.
        ShadowWebView web = web(open(other));
        assertEquals(other, web.getLastLoadedUrl());
        assertNull(web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertNull(CookieManager.getInstance().getCookie(other));

        // the Referer comes from the initiation answer (kept as wechat_pay_refer) ...
        SharedPreferencesUtils.setString("wechat_pay_refer", "https://trade.storyhub-net.example");
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
        // The pay URL decides the headers: a Referer is added while Authorization stays absent.
        Map<String, String> headers = web(open(pay)).getLastAdditionalHttpHeaders();
        assertEquals("https://trade.storyhub-net.example", headers.get("Referer"));
        assertNull(headers.get("Authorization"));
        // ... and falls back to the production one
        SharedPreferencesUtils.setString("wechat_pay_refer", "");
        assertEquals("https://trade.storyhub-com.example", web(open(pay)).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void appLinksAreHandedToTheSystem() {
        // Each of the three custom schemes must yield one ACTION_VIEW intent carrying the exact
        // URI, and must finish the activity. nextStarted consumes started intents in order, so
        // each loop pass reads its own link's intent.
        for (String link : new String[]{"zalverio://hb/goods?id=1", "ayb://hb/home", "kaiyue://ky/course"}) {
            WebViewActivity activity = open(link);
            Intent sent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(Uri.parse(link), sent.getData());
            assertTrue(link, activity.isFinishing());
        }
        // a web page of another scheme stays in the app
        WebViewActivity activity = open("http://127.0.0.1:9/page.html");
        // An http URL is loaded in place, even one on a loopback port. The activity keeps running
        // and nothing else is started.
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void aPageCanPickAFile() {
        WebViewActivity activity = open("https://h5.kidread-com.example/feedback");
        // A one-slot array lets the lambda store the result, because a lambda can only capture
        // effectively final locals.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // the page's <input type="file" accept="image/*">
        web(activity).getWebChromeClient().onShowFileChooser((android.webkit.WebView) activity.getWebView().getView(), callback, params);

        // The picker is started for a result as a chooser, and the content request it wraps sits
        // under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        Uri photo = Uri.parse("content://media/external/images/media/12");
        // receiveResult feeds the answer to the activity's onActivityResult. The callback must
        // then receive an array whose first entry is the picked Uri.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }

    /** Counts the MainRefreshEvents posted. */
    public static class RefreshCounter {
        int count;

        @Subscribe
        public void onEvent(MainRefreshEvent event) {
            // A @Subscribe method with no threadMode runs on the posting thread, so the count is
            // already updated when the lifecycle calls return.
            count++;
        }
    }

    @Test
    public void theExtrasShapeThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("it_url", "https://h5.kidread-com.example/gift")
                .putExtra("it_web_share", false)
                .putExtra("it_trigger_refresh", true);
        // Building through Robolectric keeps the controller, which the test needs in order to
        // drive the activity through pause, stop and destroy.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        // An it_web_share of false hides the share button.
        assertEquals(View.GONE, activity.findViewById(R.id.share_img).getVisibility());

        RefreshCounter counter = new RefreshCounter();
        // The counter registers before the close tap so that an event posted while finishing or
        // destroying is counted.
        EventBus.getDefault().register(counter);
        try {
            activity.findViewById(R.id.close_img).performClick();
            assertTrue(activity.isFinishing());
            controller.pause().stop().destroy();
            // Exactly one event is expected once close and destroy have both run.
            assertEquals("the screen below is told to refresh", 1, counter.count);
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }
}
