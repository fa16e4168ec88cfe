/*
 * Robolectric test that the sold count on a group-buy's row opens its order list, carrying the
 * group id, and that the list shows the group's seeded orders.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The orders of a group-buy, from the sold count of its row. */
public class GroupBuyOrdersTest extends StoreSideTestBase {

    @Test
    public void listsTheOrdersOfTheGroupBuy() {
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        row(ManageGroupBuysTest.tab(list, ManageGroupBuysTest.APPLIED), "猜猜我有多爱你")
                .findViewById(R.id.ll_count_group_buy_act_main).performClick();

        Intent next = nextStarted();
        assertEquals(GroupBuyListActivity.class.getName(), next.getComponent().getClassName());
        // The group id travels as a string extra, and 8001 is the running group-buy of this row.
        assertEquals("8001", next.getStringExtra("it_group_id"));
        GroupBuyListActivity a = start(next);
        // Both orders must be shown, so the list cannot show only one of them.
        waitFor("the orders", () -> shows(a, "订单号: 2024050100007") && shows(a, "订单号: 2024050100008"));
    }
}
