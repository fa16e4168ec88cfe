/*
 * Opens the parent's college orders and their detail, book and shipment views, checking their
 * texts. The payment test checks that an Alipay result of failed or cancelled leaves order 9002
 * unpaid, both in the store (status 1) and on screen.
 */
package com.zalverio.store.ui.readfamlily_client;

import com.zalverio.store.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parent's college orders from the mine tab: the list, a paid order's detail with its
 * shipments and books, and paying an unpaid order (the pay SDK answers "not paid" here).
 */
public class CollegeOrdersTest extends ReadFamilyClientTestBase {

    @Test
    public void showsAnOrderWithItsShipmentsAndBooks() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        main.findViewById(R.id.rl_act_main_mine).performClick();
        waitShown(main, "我的订单");
        tap(main, "我的订单");
        CollegeOrderMainActivity orders = follow(CollegeOrderMainActivity.class);
        waitShown(orders, "3-4岁亲子阅读正式课");
        waitShown(orders, "实付: ¥594.00");

        // Tapping the row with this course title opens that order's detail.
        clickRow(orders, "2-3岁亲子阅读正式课");
        CollegeOrderDetailActivity detail = follow(CollegeOrderDetailActivity.class);
        waitShown(detail, "C2024050100001");
        assertTrue(shows(detail, "已付款"));
        assertTrue(shows(detail, "共5件"));

        // Tapping the item count opens a dialog that lists the order's books.
        tap(detail, "共5件");
        waitFor("the books of the order", () -> shows(dialogView(detail), "蓝天"));
        assertTrue(shows(dialogView(detail), "好多颜色"));

        // The transaction row opens the shipment screen for the order.
        detail.findViewById(R.id.ll_transaction).performClick();
        CollegeOrderDeliverDetailActivity shipments = follow(CollegeOrderDeliverDetailActivity.class);
        waitShown(shipments, "已签收，签收人：本人");
        assertTrue(shows(shipments, "运单编号：YT0000000001")); // the teaching aids, the first tab
    }

    @Test
    public void paysAnUnpaidOrderWithAlipay() {
        signInAs(PARENT, 0);
        CollegeOrderMainActivity orders = start(CollegeOrderMainActivity.class, null);
        waitShown(orders, "立即付款");
        tap(orders, "立即付款");
        CollegeOrderDetailActivity detail = follow(CollegeOrderDetailActivity.class);
        waitShown(detail, "C2024050100002");
        assertTrue(shows(detail, "等待付款"));

        detail.findViewById(R.id.btn_alipay).performClick();
        waitFor("the pay result", () -> toast() != null);
        // Either a failure or a cancellation counts, and the toast text is the failure message.
        assertTrue(toast(), "支付失败".equals(toast()) || "已取消支付".equals(toast()));
        // Status 1 is the unpaid state, compared with the 5 a closed order gets in
        // ClientRulesTest.
        assertEquals(1, server.store().find("rfc_orders", "order_id", "9002").get("order_status").getAsInt());
        assertTrue(shows(detail, "等待付款"));
    }
}
