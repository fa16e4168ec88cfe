/*
 * Drives the store screen as a signed-in promoter, taps the sold count on one goods row, checks
 * that the order list screen was started for that goods id, then starts it and waits for the
 * orders to load. One order number must show while two others must not.
 */
package com.zalverio.store.ui.store;

import android.content.Intent;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;
import com.zalverio.store.ui.order.OrderListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The (completed) orders of one goods item, opened from the sold count of its row. */
public class GoodsOrdersTest extends StoreSideTestBase {

    @Test
    public void listsTheOrdersOfTheGoods() {
        signInPromoter();
        StoreActivity store = BrowseStoreGoodsTest.openStore(this);
        View list = BrowseStoreGoodsTest.page(store, StoreFragment.ALL);
        waitFor("goods", () -> shows(list, "猜猜我有多爱你"));
        row(list, "猜猜我有多爱你").findViewById(R.id.sold_tv).performClick();

        Intent next = nextStarted();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // The goods id travels as the string extra it_goods_id, so an id put in as a number would
        // read back null here.
        assertEquals("5001", next.getStringExtra("it_goods_id"));
        OrderListActivity a = start(next);
        // the completed orders (status 4) that hold the goods
        waitFor("orders", () -> shows(a, "订单号：2024050100007"));
        // Absence is checked only after the wanted order has appeared, so a list that is still
        // loading cannot pass these checks.
        assertFalse(shows(a, "订单号：2024050100001"));
        assertFalse(shows(a, "订单号：2024050100004"));
    }
}
