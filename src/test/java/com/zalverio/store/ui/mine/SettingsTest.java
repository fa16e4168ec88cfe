/*
 * Tests the settings screen reached through the mine tab's list, one feature per test: the push
 * switches, feedback, the about page, clearing the cache, the version check, rating in a market
 * app and switching the account role. openSettings is the shared way in. tapSwitch drives a
 * SlideSwitch with a raw down and up event at one point. Each change is checked where it lands:
 * the server store, a toast, the next started intent or the shared preferences.
 */
package com.zalverio.store.ui.mine;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.base.basesdk.data.http.common.CommonUrl;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.readfamlily_client.ChooseBabyActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.widget.SlideSwitch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings, from the mine tab's settings row: notifications, feedback, about, clearing the cache,
 * the version check, rating in the market and the role switch (logging out is LogOutTest's).
 */
@Config(qualifiers = "h1600dp")
public class SettingsTest extends RewardMineTestBase {

    /** The settings as the mine tab's settings row (ToolbarAdapter) opens them. */
    static SettingActivity openSettings() {
        MainActivity main = openMine();
        // The settings row sits inside the myRecyclerView list, so the click searches that list
        // for it.
        click(main.findViewById(R.id.myRecyclerView), R.id.rl_setting);
        return launchNext(SettingActivity.class);
    }

    /** A tap on a slide switch: down and up on the same spot. */
    private static void tapSwitch(View v) {
        // Down at time 0 and up at 10 ms, both at point (5, 5), so the switch gets a touch with no
        // movement between the two events.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void switchesANotification() {
        signInPromoter();
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_notification);
        final NotificationActivity a = launchNext(NotificationActivity.class);
        final SlideSwitch ship = (SlideSwitch) a.findViewById(R.id.ss_notification_ship_orders);
        // Waiting for the pay-orders switch to turn on shows the stored settings have arrived; the
        // next two checks read those loaded values.
        waitFor("the push settings", () -> ((SlideSwitch) a.findViewById(R.id.ss_notification_pay_orders)).isOpen());
        assertTrue(((SlideSwitch) a.findViewById(R.id.ss_notification_open)).isOpen());
        assertFalse(ship.isOpen());

        tapSwitch(ship);
        assertTrue(ship.isOpen());
        // The tap must reach the server as app_shipments_push set to 1 for user 1002.
        waitFor("the setting saved", () -> server.store().find("notice_settings", "user_id", 1002).get("app_shipments_push").getAsInt() == 1);
    }

    @Test
    public void sendsFeedback() {
        signInPromoter();
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_act_setting_feedback);
        final FeedbackActivity a = launchNext(FeedbackActivity.class);
        type(a, R.id.et_mine_act_fed, "希望能按年龄筛选绘本");
        click(a, R.id.btn_mine_act_fed);
        waitFor("the feedback sent", () -> a.isFinishing());
        assertEquals("提交成功，感谢您的反馈", toast());
        List<JsonObject> feedbacks = server.store().all("feedbacks");
        // Exactly one feedback row is stored, so one submit creates one row.
        assertEquals(1, feedbacks.size());
        assertEquals("希望能按年龄筛选绘本", feedbacks.get(0).get("content").getAsString());
    }

    @Test
    public void showsAboutClearsTheCacheAndChecksTheVersion() {
        signInPromoter();
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_act_setting_about);
        AboutUsActivity about = launchNext(AboutUsActivity.class);
        assertEquals("示例商城 1.0", text(about, R.id.tv_version));
        click(about, R.id.ll_to_website);
        Intent web = nextScreen();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The about page's website row opens WebViewActivity on the official-site URL constant.
        assertEquals(CommonUrl.URL_OFFICIAL_WEBSITE, web.getStringExtra("it_url"));

        click(settings, R.id.ll_clear_catch);
        click(dialog(), R.id.btn_pos);
        assertEquals("清除缓存成功！", toast());
        // After clearing, the cache size reads 0.00M.
        assertEquals("0.00M", text(settings, R.id.clear_catch_num));

        click(settings, R.id.ll_act_mine_version);
        waitFor("the version check", () -> "已是最新版本！".equals(toast()));
    }

    @Test
    public void ratesTheAppInTheMarket() {
        signInPromoter();
        android.content.ComponentName market = new android.content.ComponentName("com.example.market", "com.example.market.Details");
        // Registers a stand-alone activity for VIEW intents with the market scheme, so the rating
        // intent has something to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(market);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(market, filter);
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_encourage);
        Intent rate = nextScreen();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market link carries the app's package name as its id.
        assertEquals("market://details?id=com.zalverio.store", rate.getDataString());
    }

    @Test
    public void switchesToTheReadingFamilyRole() {
        signInPromoter();
        // The role is set to 1 first; choosing the reading-family role must store 0 and start
        // ChooseBabyActivity.
        SharedPreferencesUtils.setInt("account_role", 1);
        SettingActivity settings = openSettings();
        click(settings, R.id.rl_setting_role);
        tap(dialog(), "阅读家庭");
        click(dialog(), R.id.btn_confirm);
        assertEquals(0, SharedPreferencesUtils.getIntValue("account_role", -1));
        assertEquals(ChooseBabyActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
