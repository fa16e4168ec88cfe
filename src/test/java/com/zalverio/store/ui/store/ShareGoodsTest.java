package com.zalverio.store.ui.store;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.StoreSideTestBase;
import com.zalverio.store.ui.share.QRcodeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share a goods item as a QR card or as its link, from the share button of its row. */
public class ShareGoodsTest extends StoreSideTestBase {

    /** Signs in and opens the share menu of a goods item's row. */
    private StoreActivity openTheShareMenu() {
        signInPromoter();
        StoreActivity store = BrowseStoreGoodsTest.openStore(this);
        View list = BrowseStoreGoodsTest.page(store, StoreFragment.ALL);
        waitFor("goods", () -> shows(list, "猜猜我有多爱你"));
        row(list, "猜猜我有多爱你").findViewById(R.id.share_tv).performClick();
        return store;
    }

    @Test
    public void copiesTheLinkOfTheGoods() {
        StoreActivity store = openTheShareMenu();
        popup().findViewById(R.id.tv_share_store).performClick();
        popup().findViewById(R.id.ll_view_popup_share_app_url).performClick();
        assertEquals("已复制到剪贴板", toast());
        ClipboardManager clipboard = (ClipboardManager) store.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("猜猜我有多爱你，适合3-6岁的孩子阅读。" + server.getBaseUrl() + "web/goods/5001",
                clipboard.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code is decoded from its pixels
    public void makesTheQrCardOfTheGoods() {
        openTheShareMenu();
        popup().findViewById(R.id.tv_QRcode_store).performClick();

        Intent next = nextStarted();
        assertEquals(QRcodeActivity.class.getName(), next.getComponent().getClassName());
        QRcodeActivity card = start(next);
        assertTrue(shows(card, "分享童书二维码"));
        assertTrue(shows(card, "猜猜我有多爱你"));
        assertTrue(shows(card, "Sunny Picture Book Library"));
        assertTrue(shows(card, "by 山姆·麦克布雷尼 & 安妮塔·婕朗"));
        assertTrue(shows(card, "适合3-6岁阅读"));
        assertTrue(shows(card, "￥32.00"));

        // the gallery pictures (UIL) and the QR code (Picasso, asked for 500 ms after the screen opens)
        // arrive on the main looper; then the card is captured and the loading layer goes
        waitFor("the card's pictures and QR code", () -> card.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
        click(card, R.id.ll_view_popup_share_save_pic);
        waitFor("the card saved", () -> "已保存到手机相册".equals(toast()));
        assertEquals(1, new File(Common.DIR_CACHE_IMAGE).list().length);

        // a long press on the QR code opens the goods page it holds
        card.findViewById(R.id.iv_weixin_pic).performLongClick();
        assertEquals(server.getBaseUrl() + "web/goods/5001", awaitStarted(WebViewActivity.class).getStringExtra("it_url"));
    }

    @Test
    public void makesTheQrCardOfGoodsWithThreePictures() {
        openTheShareMenu();
        popup().findViewById(R.id.tv_QRcode_store).performClick();

        Intent next = nextStarted();
        GroupGoods goods = (GroupGoods) next.getSerializableExtra("share_from_books");
        goods.getGallery().add(server.getBaseUrl() + "img/goods-5001-3.png");
        QRcodeActivity card = start(next.putExtra("share_from_books", goods));
        waitFor("the card's pictures and QR code", () -> card.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
    }
}
