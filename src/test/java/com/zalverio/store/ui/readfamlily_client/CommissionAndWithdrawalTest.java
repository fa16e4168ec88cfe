/*
 * Covers the consultant's commission screens, signed in with role 3 as user 1004. The balances
 * shown come from the rfc_commissions and rfc_withdraws rows in the fake server's store. The tests
 * check the figures shown, filtering the records by date range, and a withdrawal saved as a new
 * rfc_withdraws row after SMS confirmation.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The consultant's commission (from his home): the balances, the commission records (also
 * of a date range), the withdrawal records, and a withdrawal to the bound Alipay account confirmed
 * with an SMS code.
 */
public class CommissionAndWithdrawalTest extends ReadFamilyClientTestBase {

    /**
     * The consultant's number, under which the fake server records sent SMS codes. ClientRulesTest
     * reads codes through it too.
     */
    static final String CONSULTANT_MOBILE = "13800000004";

    @Test
    public void withdrawsCommission() {
        signInAs(CONSULTANT, 3);
        RFCMainActivity main = startMain();
        waitShown(main, "consultant01");
        tap(main, "我的佣金");
        RFCCommissionActivity commission = follow(RFCCommissionActivity.class);
        waitShown(commission, "191.40");
        assertTrue(shows(commission, "本月可提现次数为3"));

        commission.findViewById(R.id.rl_draw).performClick();
        CollegeApplyWithDrawActivity apply = follow(CollegeApplyWithDrawActivity.class);
        waitShown(apply, "consultant01@alipay.example");
        ((EditText) apply.findViewById(R.id.rmb_num_reward_act_apply)).setText("50");
        apply.findViewById(R.id.tv_get_sns_reward_act_apply).performClick();
        waitFor("the SMS code", () -> server.lastCode(CONSULTANT_MOBILE) != null);
        ((EditText) apply.findViewById(R.id.cet_act_verify_code_reward_act_apply)).setText(server.lastCode(CONSULTANT_MOBILE));
        apply.findViewById(R.id.btn_summit_reward_act_apply).performClick();

        CollegeResultsWithDrawActivity result = null;
        // The test waits until the result screen is the one started before following it, since it
        // starts only after the server accepts the withdrawal.
        waitFor("the result screen", () -> CollegeResultsWithDrawActivity.class.getName().equals(peekStarted()));
        result = follow(CollegeResultsWithDrawActivity.class);
        waitShown(result, "50.00");
        List<JsonObject> mine = server.store().findAll("rfc_withdraws", "user_id", 1004);
        // Two rows: the one already in the store and this withdrawal, which is at index 1. It
        // records role 2, as the row inserted in ClientRulesTest does.
        assertEquals(2, mine.size());
        assertEquals("50.00", mine.get(1).get("money").getAsString());
        assertEquals(2, mine.get(1).get("role").getAsInt());
    }

    @Test
    public void showsCommissionAndWithdrawalRecords() {
        signInAs(CONSULTANT, 3);
        RFCCommissionActivity commission = start(RFCCommissionActivity.class, null);
        waitShown(commission, "191.40");
        commission.findViewById(R.id.rl_commission).performClick();
        CollegeCommissionListActivity list = follow(CollegeCommissionListActivity.class);
        waitShown(list, "订单C2024050100008");
        assertTrue(shows(list, "+99.80"));
        // the date range (today to today): no commission was earned today
        list.findViewById(R.id.iv_navigation_bar_right).performClick();
        // The picker opens on today, so the next-step button takes today as the start and the
        // confirm button takes today as the end.
        tap(dialogView(list), "下一步"); // the start, then
        tap(dialogView(list), "确定"); // the end
        waitFor("the filtered list", () -> !shows(list, "订单C2024050100008"));
        assertTrue(shows(list, "暂无数据"));

        commission.findViewById(R.id.rl_reward_progress).performClick();
        CollegeCommissionDrawListActivity draws = follow(CollegeCommissionDrawListActivity.class);
        waitShown(draws, "提现金额: ¥50.00");
        assertTrue(shows(draws, "支付宝 consultant01@alipay.example"));
    }

    @Test
    public void showsLargeBalancesToTheCent() {
        server.store().find("rfc_commissions", "commission_id", 1).addProperty("money", "1234567.89");
        signInAs(CONSULTANT, 3);
        RFCCommissionActivity commission = start(RFCCommissionActivity.class, null);
        waitShown(commission, "1234679.49"); // available: 1234567.89 + 79.80 + 79.80 + 2.00 - 50.00
        assertTrue(shows(commission, "1234829.29")); // total, with the 99.80 to come
    }

    @Test
    public void keepsTheDateRangeOnRefresh() {
        signInAs(CONSULTANT, 3);
        CollegeCommissionListActivity list = start(CollegeCommissionListActivity.class, null);
        waitShown(list, "订单C2024050100008");
        list.findViewById(R.id.iv_navigation_bar_right).performClick();
        tap(dialogView(list), "下一步"); // today to today
        tap(dialogView(list), "确定");
        waitShown(list, "暂无数据");
        // a commission earned today; a pull-down refresh lists it, still within the chosen range
        JsonObject today = new JsonObject();
        today.addProperty("order_id", "9007");
        today.addProperty("user_id", 1004);
        today.addProperty("role", 2);
        today.addProperty("money", "3.00");
        today.addProperty("type", 1);
        today.addProperty("status", 0);
        // Zero seconds ago puts the new commission inside today's range.
        today.addProperty("created_seconds_ago", 0);
        server.store().insert("rfc_commissions", "commission_id", today);
        // Setting the list to refreshing triggers the reload a pull-down would.
        list.mRecyclerview.setRefreshing(true);
        waitShown(list, "+3.00");
        // The older order is still filtered out, which shows the refresh kept the chosen range.
        assertFalse(shows(list, "订单C2024050100008"));
    }
}
