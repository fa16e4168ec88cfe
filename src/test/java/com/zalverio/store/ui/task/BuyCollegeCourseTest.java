package com.zalverio.store.ui.task;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;

import org.junit.Test;

import java.util.List;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The applicant buys the college course with WeChat Pay on the course page (reached from the welcome
 * video, see CollegeIntroAndWelcomeVideoTest): the course order is made and its pay request fetched; the pay
 * stand-in does not pay, so the order stays unpaid and the page offers to pay it within its deadline.
 */
public class BuyCollegeCourseTest extends TaskCollegeTestBase {

    @Test
    public void ordersTheCourseWhichStaysUnpaid() {
        signInAs(APPLICANT);
        // the college intro has kept the address of the course page (CollegeIntroActivity)
        SharedPreferencesUtils.setString("intro_url", server.getBaseUrl() + "web/articles/1");
        final CollegeOpenIntroActivity course = open(CollegeOpenIntroActivity.class, null);
        waitFor("the pay button", () -> shows(course, "加入学习 ￥199"));
        tap(course, "加入学习 ￥199");
        clickInDialog(R.id.ll_pay_wx);
        waitFor("the course order", () -> server.store().findAll("college_orders", "user_id", APPLICANT).size() == 1);
        List<JsonObject> orders = server.store().findAll("college_orders", "user_id", APPLICANT);
        waitFor("its pay request", () -> "wxpay".equals(orders.get(0).get("pay_way").getAsString()));
        assertEquals("unpaid", orders.get(0).get("pay_status").getAsString());
        assertEquals("199.00", orders.get(0).get("amount").getAsString());
    }

    /** WeChat reports the course paid before the server has it: the result screen asks again until the server confirms. */
    @Test
    public void thePayResultWaitsUntilTheServerConfirms() {
        signInAs(APPLICANT);
        final PayResultActivity result = open(PayResultActivity.class, null);
        final long opened = System.currentTimeMillis();
        waitFor("the first answers: not paid yet", () -> System.currentTimeMillis() - opened > 2500);
        assertTrue(shows(result, "支付处理中"));
        server.store().insert("college_orders", null, Json.obj("order_id", "880001", "user_id", Integer.parseInt(APPLICANT),
                "pay_status", "paid", "add_time", String.valueOf(System.currentTimeMillis() / 1000)));
        waitFor("the payment confirmed", () -> shows(result, "恭喜，支付成功"));
    }
}
