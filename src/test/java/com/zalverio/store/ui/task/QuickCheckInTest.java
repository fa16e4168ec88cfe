package com.zalverio.store.ui.task;

import android.view.View;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.order.OrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The quick check-in screen (never started in the app; built with no extras) shows the store's sales
 * and buyers progress and today's share tasks; its title bar opens the store's orders with the totals.
 */
public class QuickCheckInTest extends TaskCollegeTestBase {

    @Test
    public void showsProgressTasksAndOrders() {
        signInAs(PROMOTER);
        final TaskQuickCheckInActivity checkIn = open(TaskQuickCheckInActivity.class, null);
        waitFor("the sales progress", () -> shows(checkIn, "已完成销售额 ￥"));
        assertTrue(shows(checkIn, "已下单客户 "));
        waitFor("today's tasks", () -> shows(checkIn, "如何陪孩子读绘本"));

        tap(checkIn, "订单");
        final QuickCheckOrderActivity orders = launchNext(QuickCheckOrderActivity.class);
        waitFor("the store's orders", () -> shows(orders, "2024050100013"));
        // the totals of the store 2001: its paid sales are the check-in's sales progress
        assertTrue(shows(checkIn, "已完成销售额 ￥" + ((TextView) orders.findViewById(R.id.tv_sales_num)).getText()));
    }

    /** An order not yet synced of the store's orders offers its edit button, which opens the order detail. */
    @Test
    public void anUnsyncedOrderOffersItsEditButton() {
        signInAs(PROMOTER);
        final QuickCheckOrderActivity orders = open(QuickCheckOrderActivity.class, null);
        waitFor("the store's orders", () -> shows(orders, "2024050100013"));
        View button = rowOf(orders, "2024050100013").findViewById(R.id.tv_btn_oder_act_main_item);
        assertTrue(button.isShown());
        click(button);
        assertEquals(OrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
