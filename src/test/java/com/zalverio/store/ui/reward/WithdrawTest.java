/*
 * Walks a full withdrawal. openWithdraw goes from the overview's balance row to the apply screen
 * and waits for the bound account. WithdrawRulesTest reuses it. The test checks the name and
 * balance, enters an amount and requests a code. It types the code the test server recorded and
 * submits. It then checks the result screen and the newest stored withdrawal row.
 */
package com.zalverio.store.ui.reward;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdraw part of the balance to the bound Alipay account with an SMS code, from the overview's "去提现". */
public class WithdrawTest extends RewardMineTestBase {

    /** The withdraw screen as the overview's "去提现" opens it, with the bound account shown. */
    static ApplyWithDrawActivity openWithdraw() {
        RewardActivityPtr rewards = RewardOverviewTest.openRewards();
        click(RewardOverviewTest.section(rewards, "可提现余额"), R.id.apply_withdraw);
        final ApplyWithDrawActivity a = launchNext(ApplyWithDrawActivity.class);
        // The payout account loads after the screen opens, so callers receive the screen only once
        // it is shown.
        waitFor("the payout account", () -> text(a, R.id.tv_account_reward_act_apply).equals("13800000002"));
        return a;
    }

    @Test
    public void withdrawsWithTheSmsCode() {
        signInPromoter();
        final ApplyWithDrawActivity a = openWithdraw();
        assertEquals("张晓明", text(a, R.id.tv_name_reward_act_apply));
        assertEquals("153.80", text(a, R.id.rmb_total_reward_act_apply));

        type(a, R.id.rmb_num_reward_act_apply, "120.50");
        click(a, R.id.tv_get_sns_reward_act_apply);
        waitFor("the code sent", () -> server.lastCode(MOBILE) != null);
        // The hint shows the bound number with its middle five digits masked.
        assertTrue(shows(a, "短信验证码将发送至138*****0002"));
        type(a, R.id.cet_act_verify_code_reward_act_apply, server.lastCode(MOBILE));
        click(a, R.id.btn_summit_reward_act_apply);
        // The apply screen finishing marks success; the result screen is then the next started
        // activity.
        waitFor("the withdrawal applied", () -> a.isFinishing());

        ResultsWithDrawActivity result = launchNext(ResultsWithDrawActivity.class);
        assertEquals("￥120.50", text(result, R.id.apply_money));
        List<JsonObject> rows = server.store().findAll("withdrawals", "user_id", 1002);
        // Rows are listed in stored order, so the newest one, after the three seeded rows, is the
        // last.
        JsonObject w = rows.get(rows.size() - 1);
        assertEquals("120.50", w.get("money").getAsString());
        assertEquals("1", w.get("status_code").getAsString());
        assertEquals("13800000002", w.get("pay_account").getAsString());
    }
}
