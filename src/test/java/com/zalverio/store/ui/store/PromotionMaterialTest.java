/*
 * Opens the material screen from the promotional label of a goods row, whose label carries the
 * material count. It then waits for both material titles, taps one and checks the web page started
 * for it. The web page intent must carry the tapped title and a URL under the server's goods path
 * for id 5001.
 */
package com.zalverio.store.ui.store;

import android.content.Intent;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The promotion material of a goods item, opened from its row; an item opens its page. */
public class PromotionMaterialTest extends StoreSideTestBase {

    @Test
    public void listsTheMaterialOfTheGoods() {
        signInPromoter();
        StoreActivity store = BrowseStoreGoodsTest.openStore(this);
        View list = BrowseStoreGoodsTest.page(store, StoreFragment.ALL);
        waitFor("goods", () -> shows(list, "猜猜我有多爱你"));
        View material = row(list, "猜猜我有多爱你").findViewById(R.id.promotional_tv);
        // The bracketed count is checked before the click, so the label must agree with the two
        // titles that load afterward.
        assertTrue(shows(material, "推广素材(2)"));
        material.performClick();

        Intent next = nextStarted();
        assertEquals(PromoteActivity.class.getName(), next.getComponent().getClassName());
        PromoteActivity a = start(next);
        waitFor("material", () -> shows(a, "《猜猜我有多爱你》亲子共读指南") && shows(a, "大兔子和小兔子：绘本朗读视频"));

        // The row is found from the window's decor view by its title, since the material screen's
        // list is not held here.
        row(a.getWindow().getDecorView(), "大兔子和小兔子：绘本朗读视频").performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("大兔子和小兔子：绘本朗读视频", page.getStringExtra("it_title"));
        // Only the prefix is fixed, so query parameters or a suffix after the goods id still pass.
        assertTrue(page.getStringExtra("it_url").startsWith(server.getBaseUrl() + "web/goods/5001"));
    }
}
