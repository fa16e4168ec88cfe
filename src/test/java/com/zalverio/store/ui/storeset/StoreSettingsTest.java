/*
 * Opens the store settings through the mine tab's grid, checks the loaded values and then changes
 * the logo by picking a picture. Two static helpers are shared with the other settings tests.
 * openStoreSettings returns the screen once its address has loaded, and store returns the server's
 * stores row for id 2001. The logo test hands the picker's result back directly, then waits for
 * the upload to reach both the server row and the cached settings.
 */
package com.zalverio.store.ui.storeset;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity;
import com.zalverio.store.ui.storeset.view.StoreSetActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store settings, opened from the grid's "童书馆设置", and a new logo picked from the album. */
public class StoreSettingsTest extends RewardMineTestBase {

    /** The store settings as the mine tab's grid opens them, with the store's settings loaded. */
    static StoreSetActivity openStoreSettings() {
        MainActivity main = openMine();
        clickGrid(main, "童书馆设置");
        final StoreSetActivity a = launchNext(StoreSetActivity.class);
        // A non-empty address text is the sign that the settings request has answered, so callers
        // can read every row after it.
        waitFor("the store's settings", () -> text(a, R.id.address_tv).length() > 0);
        return a;
    }

    static JsonObject store() {
        return server.store().find("stores", "store_id", 2001);
    }

    @Test
    public void showsTheSettingsAndChangesTheLogo() {
        signInPromoter();
        StoreSetActivity a = openStoreSettings();
        assertEquals("Sunny Picture Book Library", text(a, R.id.name_tv));
        assertEquals("Open every day 9:00-18:00", text(a, R.id.introduction_tv));
        assertEquals("阅读路 1 号", text(a, R.id.address_tv));
        assertEquals("13800000002", text(a, R.id.phone_tv));
        // Only the end of the domain text is fixed, so any base before /web/store/2001 passes.
        assertTrue(text(a, R.id.domain_tv).endsWith("/web/store/2001"));

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.logo_layout);
        // button_2 of the dialog is the album choice, which starts the picture selector.
        click(dialog(), R.id.button_2);
        Intent picker = nextScreen();
        assertEquals(PicSelectorActivity.class.getName(), picker.getComponent().getClassName());
        String picture = pictureFile("logo.png");
        // The selector's result is delivered directly, with one picture path under
        // it_bitmap_paths.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("it_bitmap_paths", new ArrayList<String>(Arrays.asList(picture))));
        // A logo containing /files/ shows that the server stored the uploaded file rather than
        // keeping the old value.
        waitFor("the logo uploaded and saved", () -> store().get("logo").getAsString().contains("/files/"));
        assertNotEquals("", store().get("logo").getAsString());
        // The cached settings object must also pick up the uploaded logo, not only the server row.
        waitFor("the new logo shown", () -> ConstantCache.mCurrentStoreSetInfo.getLogo().contains("/files/"));
    }
}
