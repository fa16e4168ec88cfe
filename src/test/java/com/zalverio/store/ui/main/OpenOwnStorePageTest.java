/*
 * Robolectric test that the store main screen's floating store button starts the web view activity
 * with this store's page address.
 */
package com.zalverio.store.ui.main;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Open the own store's web page from the store main screen's floating button. */
public class OpenOwnStorePageTest extends StartPathTestBase {

    @Test
    public void openOwnStorePage() {
        MainActivity main = enterStoreMain();
        // This tab is selected first so that the floating button is reachable.
        click(main, R.id.rl_act_main_active);
        click(main, R.id.fb_main_store);

        Intent page = awaitStarted(WebViewActivity.class);
        // The address is built from the stub server's base URL plus the path of store 2001.
        assertEquals(server.getBaseUrl() + "web/store/2001", page.getStringExtra("it_url"));
        launch(page);
    }
}
