/*
 * Opens the order list, switches its status tabs by their titles and checks which order numbers
 * each tab holds. It then searches by receiver name in the popup opened from the title bar. The
 * static helpers tab and openOrders are reused by the detail, rules and shipment tests. tab finds
 * a status's list by scanning the fragment manager, so it can only succeed once that tab's
 * fragment has been added.
 */
package com.zalverio.store.ui.order;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store's orders in tabs by status, and the order search of the title bar. */
public class OrderListByStatusTest extends StoreSideTestBase {

    /** The list of the tab for an order status (0 all, 1 to pay, 2 to ship, 3 shipped, 4 done, 5 closed). */
    static View tab(OrderMainActivity a, int status) {
        // Fragments are matched by their CATEGORY_TYPE argument rather than by tab position. An
        // OrderCategoryFragment without arguments would throw here.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderCategoryFragment && f.getArguments().getInt("CATEGORY_TYPE") == status) {
                return f.getView();
            }
        }
        // When no fragment matches, the test fails, and the missing status number appears in the
        // message.
        throw new AssertionError("no tab " + status);
    }

    static OrderMainActivity openOrders(StoreSideTestBase test) {
        // A null bundle starts the list with no extras.
        return test.start(OrderMainActivity.class, null);
    }

    @Test
    public void listsTheOrdersByStatusAndSearchesThem() {
        signInPromoter();
        OrderMainActivity a = openOrders(this);
        waitFor("all orders", () -> shows(tab(a, 0), "2024050100001"));
        clickText(a.findViewById(R.id.tab_layout_sliding_odr_act), "待发货");
        waitFor("orders to ship", () -> shows(tab(a, 2), "2024050100006"));
        // The to-ship tab holds 2024050100006 and 2024050100010 but not 2024050100003, which
        // TrackShipmentTest finds in the shipped tab (status 3).
        assertTrue(shows(tab(a, 2), "2024050100010"));
        assertFalse(shows(tab(a, 2), "2024050100003"));
        clickText(a.findViewById(R.id.tab_layout_sliding_odr_act), "已关闭");
        waitFor("closed orders", () -> shows(tab(a, 5), "2024050100005"));

        clickNavRight(a.findViewById(R.id.nvb_order_act_main));
        View search = popup();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText("王妈妈");
        // Only an Enter key-down event is dispatched, and that alone is what runs the search here.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the orders of 王妈妈", () -> shows(search, "2024050100001") && shows(search, "2024050100004")
                && shows(search, "2024050100013"));
        // The search by receiver returns that receiver's three orders and leaves out
        // 2024050100002.
        assertFalse(shows(search, "2024050100002"));
    }
}
