package com.zalverio.store.ui.main;

import android.app.Dialog;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.main.view.LibraryFragment;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.widget.dialog.PromotePointsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store dashboard on the store main screen's "mine" tab: today's income, orders, sales and visitors,
 * the promoter level, the coins and the unread notices, all from the server's records of store 2001 and promoter01.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class StoreDashboardTest extends StartPathTestBase {

    @Test
    public void storeDashboard() {
        MainActivity main = enterStoreMain();
        click(main, R.id.rl_act_main_mine);
        assertTrue(main.findViewById(R.id.rl_act_main_mine).isSelected());
        waitFor("today's figures", () -> main.findViewById(R.id.tv_income_num) != null && "55.28".equals(text(main, R.id.tv_income_num)));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LibraryFragment && f.isVisible()));
        assertEquals("5", text(main, R.id.tv_orders));
        assertEquals("368.5", text(main, R.id.tv_sales_num));
        assertEquals("42", text(main, R.id.tv_people_num));
        waitFor("the promoter level", () -> "LV3".equals(text(main, R.id.tv_level)));
        waitFor("the coins", () -> main.findViewById(R.id.tv_reward_num) != null && "孩宝币320".equals(text(main, R.id.tv_reward_num)));

        int unread = 0;
        for (JsonObject n : server.store().findAll("notices", "user_id", 1002)) {
            unread += n.get("state").getAsInt() == 0 ? 1 : 0;
        }
        final String count = String.valueOf(unread);
        waitFor("the unread notices", () -> count.equals(text(main, R.id.tv_msg_num)));
        // the badge on the "mine" tab
        assertTrue(main.findViewById(R.id.rl_act_main_mine).findViewById(R.id.tv_notification).isShown());
    }

    /** The promotion notice's chat (qq:) link, on a device without QQ, leaves the notice open. */
    @Test
    public void aChatLinkInThePromotionNoticeWithoutQq() {
        server.store().insert("promotion_abnormal", null, Json.obj("store_id", 2001, "content", "<a href=\"qq:10001\">客服</a>"));
        MainActivity main = enterStoreMain();
        click(main, R.id.rl_act_main_mine);
        waitFor("the promotion notice", () -> ShadowDialog.getLatestDialog() instanceof PromotePointsDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) notice.findViewById(R.id.webview)).getView();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qq:10001"));
        assertTrue(notice.isShowing());
    }

    /** Without the store's base info the app keeps, the dashboard ends the session and sends the user to log in. */
    @Test
    public void withoutTheStoresInfoTheUserLogsInAgain() {
        signInAs("1002");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.rl_act_main_mine);
        awaitStarted(IndexActivity.class);
        assertEquals(-1, ZalveRioApplication.getUserId());
        assertTrue(main.isFinishing());
    }
}
