/*
 * Starts the detail of order 7010 directly and clicks its more-goods row. It then checks that the
 * started intent targets OrderDetailListActivity, and that the list it opens shows two of the
 * order's goods.
 */
package com.zalverio.store.ui.order;

import android.content.Intent;
import android.os.Bundle;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** All goods of an order with more than ten, from the "more" row of its detail. */
public class OrderGoodsTest extends StoreSideTestBase {

    @Test
    public void listsAllGoodsOfTheOrder() {
        signInPromoter();
        Bundle b = new Bundle();
        b.putString("order_id", "7010");
        OrderDetailActivity detail = start(OrderDetailActivity.class, b);
        waitFor("the order", () -> shows(detail, "2024050100010"));
        detail.findViewById(R.id.rl_more_goods_order_detail).performClick();

        Intent next = nextStarted();
        assertEquals(OrderDetailListActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailListActivity a = start(next);
        // Both titles must show at the same time, so the list is known to hold more than one of
        // the order's goods.
        waitFor("the goods", () -> shows(a, "猜猜我有多爱你") && shows(a, "花婆婆"));
    }
}
