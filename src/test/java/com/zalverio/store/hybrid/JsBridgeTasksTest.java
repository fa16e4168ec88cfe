/*
 * Drives the bridge of WebViewActivity the way a page script would. Each test signs in as "1002",
 * opens PAGE, then either calls handerTask on the object the WebView registered under
 * WebViewActivity.JS_BRIDGE_NAME or asks the WebView's client whether it overrides a link. Every
 * bridge call is followed by draining the main looper, so the handler's posted work has run before
 * anything is checked. Results are read from the started intents (nextStarted), the latest popup
 * window, the clipboard and the WebView's last loaded URL and headers.
 */
package com.zalverio.store.hybrid;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import com.base.basesdk.data.http.common.CommonUrl;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's calls of webkit_android.handerTask(task, data) and the links it follows (url_task), each
 * done by the handler HybridHandlerManager makes for it.
 */
public class JsBridgeTasksTest extends AppTestBase {
    /**
     * The page's own URL; with sharing left to the app, the share button's copied link ends with
     * it.
     */
    private static final String PAGE = "https://h5.kidread-com.example/activity/1";

    private WebViewActivity mActivity;
    private ShadowWebView mWeb;

    @Before
    public void openPage() {
        signInAs("1002");
        // open returns the activity showing PAGE, and web gives the shadow of its WebView, which
        // call and follow below rely on.
        mActivity = OpenH5PageInAppTest.open(PAGE);
        mWeb = OpenH5PageInAppTest.web(mActivity);
    }

    /** What the page's script does: webkit_android.handerTask(task, data). */
    private void call(String task, String data) {
        HybridInterface bridge = (HybridInterface) mWeb.getJavascriptInterface(WebViewActivity.JS_BRIDGE_NAME);
        bridge.handerTask(task, data);
        // Without this idle, intents, popups and dialogs the handler posts to the main thread
        // would not exist yet when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page following a link: the WebView asks its client whether the app takes it. */
    private boolean follow(String url) {
        // True means the app took the link (started something or reloaded it itself); false means
        // the WebView loads it as a normal page.
        return mWeb.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) mActivity.getWebView().getView(), url);
    }

    private static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Yields null both when no popup was ever shown and when the latest one is already
        // dismissed, so assertNull means nothing is on screen.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Copies the shown share window's link (its "copy link" entry) and returns the clipboard text. */
    private static String copiedLink(PopupWindow popup) {
        popup.getContentView().findViewById(R.id.ll_view_popup_share_app_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void jsBridgeTasks() {
        call("native_go_page", "{\"page\":\"hb_activityIndexPage\"}");
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The activity index page maps to main tab index 2; the promotion page below maps to 1.
        assertEquals(2, main.getIntExtra("it_main_index", -1));

        call("native_go_page", "{\"page\":\"hb_promotionIndexpage\"}");
        assertEquals(1, nextStarted().getIntExtra("it_main_index", -1));

        call("native_go_tel", "4000000000");
        Intent tel = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals(Uri.parse("tel:4000000000"), tel.getData());

        call("NATIVE_GO_QQ", "12345");
        // The upper-case task name is still handled, and the data becomes the uin of the mqqwpa
        // chat URI.
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345&version=1"), nextStarted().getData());
    }

    @Test
    public void shareTasksShowTheShareWindowWithThePagesData() {
        call("share_task", "{\"title\":\"Spring sale\",\"content\":\"Books for kids \",\"image_url\":\"\","
                + "\"share_url\":\"https://h5.kidread-com.example/sale\",\"callback\":\"onShared\"}");
        PopupWindow popup = shownPopup();
        assertEquals("Books for kids https://h5.kidread-com.example/sale", copiedLink(popup));

        call("share_goods_qrcode_handler_task", "{\"goods_name\":\"Book\",\"share_desc\":\"Read me \",\"images\":[\"https://img.example/1.png\"],"
                + "\"share_qrcode\":\"https://h5.kidread-com.example/qr/7\"}");
        assertEquals("Read me https://h5.kidread-com.example/qr/7", copiedLink(shownPopup()));

        // the share button shares the page itself while the page lets it ...
        call("share_button_show_task", "{\"is_show\":\"1\"}");
        mActivity.findViewById(R.id.share_img).performClick();
        assertTrue(copiedLink(shownPopup()).endsWith(PAGE));
        // ... and asks the page for its share data once the page takes it over
        call("share_button_show_task", "{\"is_show\":\"0\"}");
        mActivity.findViewById(R.id.share_img).performClick();
        // Once the page has taken sharing over, the tap loads this script into the page instead of
        // showing the share window.
        assertEquals("javascript:hb_getShareData('')", mWeb.getLastLoadedUrl());
    }

    @Test
    public void aShareWithoutContentCopiesTheLinkAlone() {
        call("share_task", "{\"title\":\"Spring sale\",\"image_url\":\"\","
                + "\"share_url\":\"https://h5.kidread-com.example/sale\",\"callback\":\"onShared\"}");
        // With no content field, the copied text is share_url alone, with no leading text.
        assertEquals("https://h5.kidread-com.example/sale", copiedLink(shownPopup()));
    }

    @Test
    public void eachShareTaskSharesItsOwnData() {
        call("share_task", "{\"title\":\"A\",\"content\":\"First \",\"share_url\":\"https://h5.kidread-com.example/a\"}");
        // The second share_task must show its own data, not the first task's.
        assertEquals("First https://h5.kidread-com.example/a", copiedLink(shownPopup()));
        call("share_task", "{\"title\":\"B\",\"content\":\"Second \",\"share_url\":\"https://h5.kidread-com.example/b\"}");
        assertEquals("Second https://h5.kidread-com.example/b", copiedLink(shownPopup()));

        call("share_goods_qrcode_handler_task", "{\"goods_name\":\"Book\",\"share_desc\":\"Read me \",\"share_qrcode\":\"https://h5.kidread-com.example/qr/7\"}");
        assertEquals("Read me https://h5.kidread-com.example/qr/7", copiedLink(shownPopup()));
        call("share_goods_qrcode_handler_task", "{\"goods_name\":\"Pen\",\"share_desc\":\"Write \",\"share_qrcode\":\"https://h5.kidread-com.example/qr/8\"}");
        assertEquals("Write https://h5.kidread-com.example/qr/8", copiedLink(shownPopup()));
    }

    @Test
    public void urlTaskKeepsWebLinksAndHandsTheRestToTheSystem() {
        assertFalse("the WebView loads web pages itself", follow("https://h5.kidread-com.example/activity/2"));
        // A plain web link starts no activity.
        assertNull(nextStarted());

        assertTrue(follow("tel:4000000000"));
        // A tel: link followed by the page dials (ACTION_DIAL), whereas the native_go_tel task
        // above opens it with ACTION_VIEW.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        assertTrue(follow("weixin://wap/pay?prepayid=1"));
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), nextStarted().getData());
        assertTrue(follow(CommonUrl.URL_BRIDGE + "?page=goods"));
        assertEquals(Uri.parse(CommonUrl.URL_BRIDGE + "?page=goods"), nextStarted().getData());

        // WeChat H5 pay is loaded again with the Referer it needs
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx2";
        assertTrue(follow(pay));
        // The pay URL is loaded again in the same WebView, this time with the Referer header.
        assertEquals(pay, mWeb.getLastLoadedUrl());
        assertEquals("https://trade.storyhub-com.example", mWeb.getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void nativeLogoutStillAsksToLogOutAfterNativeGoPage() {
        call("native_go_page", "{\"page\":\"hb_activityIndexPage\"}");
        nextStarted();
        call("native_logout", "");
        // native_logout after a native_go_page call still asks through a dialog and starts
        // nothing.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void badDataAndUnknownTasksChangeNothing() {
        call("native_fly", "{}");
        call("native_go_page", "not json");
        call("native_go_page", "{\"page\":\"hb_nowhere\"}");
        call("native_go_page", "");
        // An unknown task, data that is not JSON, an unknown page and empty data each start
        // nothing and do not throw.
        assertNull(nextStarted());

        call("share_task", "{}");
        call("share_task", "not json");
        call("share_goods_qrcode_handler_task", "");
        // Share tasks with empty, non-JSON or missing data show no share window.
        assertNull("nothing to share", shownPopup());

        // a broken answer leaves the share button with the app
        call("share_button_show_task", "oops");
        mActivity.findViewById(R.id.share_img).performClick();
        assertNotEquals("javascript:hb_getShareData('')", mWeb.getLastLoadedUrl());
        assertTrue(shownPopup() != null);
        // The app keeps the share button: tapping it shows the share window rather than asking the
        // page, and the activity stays open.
        assertFalse(mActivity.isFinishing());
    }
}
