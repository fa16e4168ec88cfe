package com.zalverio.store.ui.task;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gift-package order screen (never started in the app; built with no extras) shows the
 * promoter's default address; paying with WeChat orders the package; the pay stand-in does not pay, so
 * the order stays unpaid.
 */
public class OrderGiftPackageTest extends TaskCollegeTestBase {

    @Test
    public void ordersTheGiftPackageWhichStaysUnpaid() {
        signInAs(PROMOTER);
        final TaskGiftOrderActivity order = open(TaskGiftOrderActivity.class, null);
        waitFor("the default address", () -> shows(order, "阅读路 1 号阳光童书馆"));

        click(order, R.id.btn_wechat_pay);
        waitFor("the order", () -> server.store().findAll("task_orders", "user_id", PROMOTER).size() == 1);
        List<JsonObject> orders = server.store().findAll("task_orders", "user_id", PROMOTER);
        waitFor("the pay request", () -> "wxpay".equals(orders.get(0).get("pay_way").getAsString()));
        assertEquals("unpaid", orders.get(0).get("pay_status").getAsString());
        assertEquals("199.00", orders.get(0).get("amount").getAsString());
        assertTrue(!order.isFinishing());
    }
}
