package com.zalverio.store.ui.order;

import android.content.Intent;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Track the shipment of an order, from the button of its row in the shipped tab. */
public class TrackShipmentTest extends StoreSideTestBase {

    @Test
    public void showsTheTraceOfTheParcel() {
        signInPromoter();
        OrderMainActivity list = OrderListByStatusTest.openOrders(this);
        clickText(list.findViewById(R.id.tab_layout_sliding_odr_act), "已发货");
        waitFor("shipped orders", () -> shows(OrderListByStatusTest.tab(list, 3), "2024050100003"));
        View button = row(OrderListByStatusTest.tab(list, 3), "2024050100003").findViewById(R.id.tv_btn_oder_act_main_item);
        button.performClick();

        Intent next = nextStarted();
        assertEquals(OrderDeliverDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDeliverDetailActivity a = start(next);
        // shipped yesterday: the first two lines of the trace have happened
        waitFor("the trace", () -> shows(a, "快件已到达【北京顺义集散中心】"));
        assertTrue(shows(a, "您的包裹已出库"));
        assertTrue(shows(a, "SF107003"));
    }
}
