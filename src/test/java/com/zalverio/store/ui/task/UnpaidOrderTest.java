package com.zalverio.store.ui.task;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An unpaid order stays unpaid: the pay stand-ins never pay, so the course page, opened again, offers to pay
 * the pending order within its deadline; asking whether it is paid answers no, and paying again reuses it.
 */
public class UnpaidOrderTest extends TaskCollegeTestBase {

    @Test
    public void theUnpaidCourseOrderIsOfferedAgainAndStaysUnpaid() {
        signInAs(APPLICANT);
        SharedPreferencesUtils.setString("intro_url", server.getBaseUrl() + "web/articles/1");
        final CollegeOpenIntroActivity first = open(CollegeOpenIntroActivity.class, null);
        waitFor("the pay button", () -> shows(first, "加入学习 ￥199"));
        tap(first, "加入学习 ￥199");
        clickInDialog(R.id.ll_pay_wx);
        waitFor("the course order", () -> server.store().findAll("college_orders", "user_id", APPLICANT).size() == 1);
        first.finish();

        final CollegeOpenIntroActivity again = open(CollegeOpenIntroActivity.class, null);
        waitFor("the pending order", () -> shows(again, "去付款") && shows(again, "已支付"));
        waitFor("its deadline", () -> shows(again, "剩余"));
        tap(again, "已支付");
        waitFor("the answer: not paid", () -> dialog() != null && shows(dialog(), "查询到您有一笔订单未支付？"));

        tap(dialog(), "去支付");
        clickInDialog(R.id.ll_pay_wx);
        idle();
        List<JsonObject> now = server.store().findAll("college_orders", "user_id", APPLICANT);
        assertEquals(1, now.size());
        assertEquals("unpaid", now.get(0).get("pay_status").getAsString());
        assertTrue(!again.isFinishing());
    }
}
