/*
 * Opens an order's detail in two ways and checks what the screen shows. The first test clicks the
 * order's row in the completed tab of the order list. It checks the intent that click started, its
 * target class and its order_id extra, before starting that intent itself. The second test starts
 * the pull-to-refresh detail directly. It grants the call permission, taps the receiver's phone,
 * and compares the dial intent's data with the number shown in the dialog.
 */
package com.zalverio.store.ui.order;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail of a completed order, opened from its row in the order list. */
public class OrderDetailTest extends StoreSideTestBase {

    @Test
    public void showsTheOrderWithItsShipment() {
        signInPromoter();
        // openOrders and tab come from OrderListByStatusTest; status 4 is the completed tab.
        OrderMainActivity list = OrderListByStatusTest.openOrders(this);
        clickText(list.findViewById(R.id.tab_layout_sliding_odr_act), "已完成");
        waitFor("completed orders", () -> shows(OrderListByStatusTest.tab(list, 4), "2024050100004"));
        row(OrderListByStatusTest.tab(list, 4), "2024050100004").performClick();

        // nextStarted only hands back the intent the click asked for. The detail does not exist
        // until start(next) creates it.
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7004", next.getStringExtra("order_id"));
        OrderDetailActivity a = start(next);
        waitFor("the order", () -> shows(a, "2024050100004"));
        assertTrue(shows(a, "交易成功"));
        assertTrue(shows(a, "收件人: 王妈妈"));
        assertTrue(shows(a, "野兽国"));
        // The parcel's trace gets its own wait, because the order number being shown does not mean
        // the trace has loaded.
        waitFor("the last trace of the parcel", () -> shows(a, "已签收，签收人：本人"));
    }

    /** The call dialog of the receiver's number, in the pull-to-refresh detail, dials that number. */
    @Test
    public void callsTheReceiverTheDialogShows() {
        signInPromoter();
        Bundle b = new Bundle();
        b.putString("order_id", "7004");
        OrderDetailActivityPtr a = start(OrderDetailActivityPtr.class, b);
        waitFor("the order", () -> "13900001001".equals(text(a, R.id.tv_user_phone_order_address_detail)));
        // Granted before the click, so tapping the number leads to the call dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.tv_user_phone_order_address_detail);
        // The dialog joins the country code and the number with a hyphen, 86-13900001001. That
        // same string becomes the tel: URI checked below.
        assertTrue(shows(dialog(), "86-13900001001"));
        tapInDialog("拨打");
        assertEquals("tel:86-13900001001", nextStarted().getDataString());
    }
}
