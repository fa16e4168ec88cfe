/*
 * Tests that logging out clears the app's session and starts the log-in screen IndexActivity. The
 * cleared session covers ZalveRioApplication's user id, token and user, HttpClientHelper's
 * authorization header, and the server's mapping of the token. confirm and assertLoggedOut are
 * shared by three logout paths: the settings button, the native_logout task sent through the web
 * page's JavaScript bridge, and the settings button with a token the server has already revoked.
 * restart builds a second ZalveRioApplication on the same base context, so it shares the first
 * one's storage. This shows the session is read back at start and gone after logout.
 */
package com.zalverio.store.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.base.basesdk.data.http.HttpClientHelper;
import com.base.basesdk.data.response.mineResponse.User;
import com.tencent.tinker.lib.tinker.Tinker;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.hybrid.HybridInterface;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.IndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log out (MimeService.logout, then ZalveRioApplication.logout()) from the settings screen and from a web
 * page (native_logout, LogoutHelper); the session the app keeps across restarts until then.
 */
public class LogOutTest extends AppTestBase {

    /** Confirms the "log out?" dialog the app shows. */
    private static void confirm() {
        // The latest dialog must be showing; otherwise the logout path did not ask before going
        // on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_pos).performClick();
    }

    /** The local session is gone, the log-in screen is started and the server no longer knows the token. */
    private static void assertLoggedOut(String token) {
        // This waits first, and the checks after it run once the user id has dropped to zero or
        // below.
        waitFor("the local session to be cleared", () -> ZalveRioApplication.getUserId() <= 0);
        assertEquals("", ZalveRioApplication.getToken());
        assertNull(ZalveRioApplication.getUser());
        // The prefix followed by an empty token is the header the app keeps when there is no
        // session.
        assertEquals("HBAPI ", HttpClientHelper.getAuthorizationStr());
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The token must map to no user afterwards; in the revoked case it mapped to none before
        // the logout, too.
        assertNull(server.store().userIdForToken(token));
    }

    @Test
    public void logOut() {
        signInAs("1002");
        String token = ZalveRioApplication.getToken();
        SettingActivity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        settings.findViewById(R.id.tv_act_setting_logout).performClick();
        confirm();
        assertLoggedOut(token);
    }

    @Test
    public void logOutFromAWebPage() {
        signInAs("1001");
        String token = ZalveRioApplication.getToken();
        WebViewActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("it_url", "https://h5.kidread-com.example/mine"));
        // Casting to the platform WebView lets the Robolectric shadow hand back the JavaScript
        // interface the page registered.
        android.webkit.WebView web = (android.webkit.WebView) page.getWebView().getView();

        ((HybridInterface) shadowOf(web).getJavascriptInterface(WebViewActivity.JS_BRIDGE_NAME)).handerTask("native_logout", "");
        confirm();
        assertLoggedOut(token);
    }

    @Test
    public void aSessionTheServerHasEndedIsClearedToo() {
        signInAs("1002");
        String token = ZalveRioApplication.getToken();
        // The token is revoked before logout, and the test still expects the same cleared local
        // state and log-in screen.
        server.store().revokeToken(token);
        SettingActivity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        settings.findViewById(R.id.tv_act_setting_logout).performClick();
        confirm();
        assertLoggedOut(token);
    }

    /** A second start of the app in the same storage: a new Application whose onCreate reads the session back. */
    private static void restart() {
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null); // a new process has no Tinker yet
        ZalveRioApplication app = new ZalveRioApplication();
        // attachBaseContext is protected, so it is called by reflection; giving it the running
        // app's base context lets the new app read the same stored session.
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    @Test
    public void theSessionIsKeptAcrossRestartsUntilLogOut() {
        signInAs("1002");
        // Saves a user object so the restart can be checked to read back the user's name, not only
        // the id and token.
        User user = new User();
        user.user_id = "1002";
        user.user_name = "promoter01";
        ZalveRioApplication.setUser(user);

        restart();
        assertEquals(1002, ZalveRioApplication.getUserId());
        assertEquals("HBAPI " + ZalveRioApplication.getToken(), HttpClientHelper.getAuthorizationStr());
        assertNotNull(server.store().userIdForToken(ZalveRioApplication.getToken()));
        assertEquals("promoter01", ZalveRioApplication.getUser().getUser_name());

        // Logs out on the application directly; the second restart then proves the session was
        // removed from storage, not only from memory.
        ZalveRioApplication.logout();
        restart();
        assertTrue(ZalveRioApplication.getUserId() <= 0);
        assertEquals("", ZalveRioApplication.getToken());
        assertNull(ZalveRioApplication.getUser());
    }
}
