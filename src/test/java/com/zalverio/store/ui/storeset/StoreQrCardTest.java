/*
 * Opens the store QR card from the settings' QR button and waits for its loading layer to go, then
 * checks the store name. It then taps the WeChat share and expects a send intent addressed to the
 * WeChat package, along with a success toast.
 */
package com.zalverio.store.ui.storeset;

import android.content.Intent;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.storeset.view.StoreSetActivity;
import com.zalverio.store.ui.storeset.view.StoreSetQRcodeShareActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The store's QR card, from the store settings' "二维码", shared to WeChat. */
public class StoreQrCardTest extends RewardMineTestBase {

    @Test
    public void showsAndSharesTheQrCard() {
        signInPromoter();
        // The share client is installed before the card opens, so the send intent can target the
        // WeChat package.
        installShareClient("com.tencent.mm");
        StoreSetActivity settings = StoreSettingsTest.openStoreSettings();
        click(settings, R.id.qr_bt);
        final StoreSetQRcodeShareActivity a = launchNext(StoreSetQRcodeShareActivity.class);
        // The progress layer going means the QR code has finished loading.
        waitFor("the QR code loaded", () -> a.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
        assertEquals("Sunny Picture Book Library", text(a, R.id.tv_store_name));

        click(a, R.id.ll_view_popup_share_app_wechat);
        Intent share = nextScreen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("分享成功", toast());
    }
}
