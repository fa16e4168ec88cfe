package com.zalverio.store.ui.task;

import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Job 61: the quick check-in screen (never started in the app; built with no extras) shows the store's sales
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
}
