package com.zalverio.store.ui.reward;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.order.OrderListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The divide (commission) list. Its overview row shows only for a promoter with partners, which
 * ZalveRioApplication.hasPartner() never reports, so the screen is built as its row starts it (no extras).
 */
@Config(qualifiers = "h1600dp")
public class DivideListTest extends RewardMineTestBase {

    @Test
    public void listsTheCommissionsByGoods() {
        signInPromoter();
        final MyDivideActivity a = open(MyDivideActivity.class, null);
        waitFor("the commissions", () -> shows(a, "晚安，月亮"));
        assertEquals("6", text(a, R.id.total_sales_num));
        assertEquals("579.40", text(a, R.id.total_sales));
        assertEquals("463.40", text(a, R.id.total_settlement_price));
        assertEquals("116.00", text(a, R.id.total_reward));
        assertTrue(shows(a, "好饿的毛毛虫"));

        // the orders behind a goods row
        click(rowOf(a, "晚安，月亮"), R.id.tv_reward_order);
        Intent next = nextScreen();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5010", next.getStringExtra("it_goods_id"));
    }

    private static android.view.View rowOf(MyDivideActivity a, String name) {
        android.view.View v = find(a.getWindow().getDecorView(), name);
        while (v.findViewById(R.id.tv_reward_order) == null) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }
}
