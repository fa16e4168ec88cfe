/*
 * Checks the limits of the order screens. A server refusal keeps the receiver screen open and
 * leaves the stored row unchanged. The screens' own field checks answer with a toast and save
 * nothing. The list loads a further page when scrolled to its end, and a search that matches
 * nothing shows the empty result text. The tests reuse receiverOf and order from EditOrderTest,
 * and openOrders from OrderListByStatusTest.
 */
package com.zalverio.store.ui.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the orders: shipped orders can no longer be edited, the edit screens check their
 * fields, the order list pages to its end and a search may find nothing.
 */
public class OrderRulesTest extends StoreSideTestBase {

    @Test
    public void theServerRefusesToEditAShippedOrder() {
        signInPromoter();
        // Order 7003 is the one the shipped tab lists, so the save is answered with the refusal
        // toast awaited below.
        EditReceiverActivity a = start(EditReceiverActivity.class, EditOrderTest.receiverOf("7003"));
        waitFor("the region", () -> shows(a, "北京市 北京市 朝阳区"));
        ((EditText) a.findViewById(R.id.et_name_order_act_edit_receive)).setText("李小红");
        clickNavRight(a.findViewById(R.id.nbv_order_act_edit_recieve));
        waitFor("the refusal", () -> "订单已发货或已完成，不能再修改".equals(toast()));
        assertFalse(a.isFinishing());
        // After the refusal the stored consignee is still 李妈妈, not the name typed into the screen.
        assertEquals("李妈妈", EditOrderTest.order("7003").get("consignee").getAsString());
    }

    @Test
    public void theEditScreensCheckTheirFields() {
        signInPromoter();
        EditReceiverActivity receiver = start(EditReceiverActivity.class, EditOrderTest.receiverOf("7001"));
        waitFor("the region", () -> shows(receiver, "北京市 北京市 朝阳区"));
        ((EditText) receiver.findViewById(R.id.et_address_detail_order_act_edit_receive)).setText("阅读路 9 号");
        ((EditText) receiver.findViewById(R.id.et_name_order_act_edit_receive)).setText("");
        clickNavRight(receiver.findViewById(R.id.nbv_order_act_edit_recieve));
        // The toast is asserted straight after the click, with no wait.
        assertEquals("输入项不可为空,请检查输入项!", toast());

        Bundle b = new Bundle();
        b.putString("order_id", "7001");
        b.putString("it_inv_content", "图书");
        b.putString("it_inv_show_electronic", "1");
        b.putString("it_inv_show_paper_invoice", "1");
        EditInvoiceActivity invoice = start(EditInvoiceActivity.class, b);
        ((EditText) invoice.findViewById(R.id.et_email)).setText("wang-at-example");
        clickNavRight(invoice.findViewById(R.id.nvb_invoice));
        assertEquals("请填写正确的邮箱", toast());
        // Neither rejected save reached the store: the consignee is still 王妈妈 and use_invoice is
        // still "0".
        assertEquals("王妈妈", EditOrderTest.order("7001").get("consignee").getAsString());
        assertEquals("0", EditOrderTest.order("7001").getAsJsonObject("invoice").get("use_invoice").getAsString());
    }

    @Test
    public void pagesToTheOldestOrder() {
        signInPromoter();
        OrderMainActivity a = OrderListByStatusTest.openOrders(this);
        OrderCategoryFragment all = null;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Finds the all tab (CATEGORY_TYPE 0) as the fragment itself, because the list view
            // inside it is what gets scrolled below. If no such fragment was added, all stays null
            // and getView throws.
            if (f instanceof OrderCategoryFragment && f.getArguments().getInt("CATEGORY_TYPE") == 0) {
                all = (OrderCategoryFragment) f;
            }
        }
        View list = all.getView();
        waitFor("the first page", () -> shows(list, "2024050100001"));
        // 2024050100012 is absent from the first page, so seeing it later proves that a further
        // page was loaded.
        assertFalse(shows(list, "2024050100012"));
        scrolledToTheEnd(list(list));
        waitFor("the last page", () -> shows(list, "2024050100012"));
        // The first page's order is still shown after paging, so the next page is added to the
        // list rather than replacing it.
        assertTrue(shows(list, "2024050100001"));
    }

    @Test
    public void aSearchMayFindNothing() {
        signInPromoter();
        OrderMainActivity a = OrderListByStatusTest.openOrders(this);
        clickNavRight(a.findViewById(R.id.nvb_order_act_main));
        View search = popup();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        // A number that matches no order.
        field.setText("9999999");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the empty result", () -> shows(search, "抱歉，未找到相关的订单"));
    }
}
