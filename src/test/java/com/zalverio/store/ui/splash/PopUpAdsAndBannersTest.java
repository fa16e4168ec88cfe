package com.zalverio.store.ui.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.FreezeActivity;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pop-up ads. The splash keeps the server's splash ad and shows it on the next start, a tap opening the
 * ad's page over the destination; the store main screen keeps the pop-up banner and shows it once a day on a later
 * start, a tap opening its page. (The marketing tab's banners are in MarketingTabTest.)
 */
public class PopUpAdsAndBannersTest extends StartPathTestBase {

    private static String link(int bannerId) {
        return server.getBaseUrl() + server.store().find("banners", "id", bannerId).get("link").getAsString();
    }

    /** Starts the app once as the user, so the splash ad is kept, then starts it again and taps the ad. */
    private static WelcomeActivity tapTheKeptSplashAd(String userId, Class<? extends Activity> home) {
        signInAs(userId);
        chooseRole(1);
        assertStarted(home, startApp());
        waitFor("the splash ad to be kept", () -> SharedPreferencesUtils.getStringValue("ads_response").contains("local_path"));

        WelcomeActivity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        ImageView ad = splash.findViewById(R.id.img_advertise);
        waitFor("the ad and its skip button", () -> ad.getImageAlpha() == 255 && splash.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE);

        ad.performClick();
        return splash;
    }

    @Test
    public void theSplashAdShowsOnTheNextStart() {
        WelcomeActivity splash = tapTheKeptSplashAd("1002", MainActivity.class);
        // both screens are started at once, the ad's page on top of the destination
        Intent page = nextStarted();
        Intent destination = nextStarted();
        assertStarted(WebViewActivity.class, page);
        assertStarted(MainActivity.class, destination);
        assertEquals(link(1), page.getStringExtra("it_url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSplashAdOfAFrozenStoreOpensOverTheBlockedPage() {
        tapTheKeptSplashAd("1005", FreezeActivity.class);
        assertStarted(WebViewActivity.class, nextStarted());
        assertStarted(FreezeActivity.class, nextStarted());
    }

    @Test
    public void thePopUpBannerShowsOnTheStoreMainOnceADay() {
        enterStoreMain();
        waitFor("the pop-up banner to be kept", () -> SharedPreferencesUtils.getStringValue("POP_ADS_PATH").contains("local_image_path"));

        // shown on the next start (or already on this one, when a banner was kept before)
        launch(screen(MainActivity.class));
        waitFor("the pop-up banner", () -> adDialogs() == 1);
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d.findViewById(R.id.img_ad) != null ? d : dialog;
        }
        dialog.findViewById(R.id.img_ad).performClick();
        Intent page = awaitStarted(WebViewActivity.class);
        assertEquals(link(6), page.getStringExtra("it_url"));
        assertFalse(dialog.isShowing());

        // not again today
        MainActivity third = launch(screen(MainActivity.class));
        waitFor("the third store main screen", () -> third.findViewById(R.id.fl_act_main_container).getVisibility() == View.VISIBLE);
        assertEquals(1, adDialogs());
    }

    /** How many pop-up banner dialogs the app has shown. */
    private static int adDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.findViewById(R.id.img_ad) != null ? 1 : 0;
        }
        return n;
    }
}
