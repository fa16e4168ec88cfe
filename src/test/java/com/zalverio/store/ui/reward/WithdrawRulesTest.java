/*
 * Tests the guards around withdrawing. An amount over the balance disables the code button until
 * "withdraw all" fills in the balance. A wrong SMS code is refused and adds no withdrawal row. A
 * balance lowered by deleting the member rewards blocks opening the withdraw screen. A wrong code
 * on the account-change phone check shows an error dialog instead of moving on. Real codes are
 * read from the test server's record of the last code sent to MOBILE.
 */
package com.zalverio.store.ui.reward;

import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules withdrawing rests on: the balance limits, the SMS code of the withdrawal and of an account change. */
public class WithdrawRulesTest extends RewardMineTestBase {

    /**
     * Returns a six-digit code that always differs from the real one: "000000", or "111111" when
     * the real code is "000000".
     */
    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void anAmountAboveTheBalanceCannotAskForTheCode() {
        signInPromoter();
        ApplyWithDrawActivity a = WithdrawTest.openWithdraw();
        type(a, R.id.rmb_num_reward_act_apply, "200");
        // 200 is above the 153.80 balance, so the out-of-balance hint shows and the code button is
        // disabled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_outof_balance_reward_act_apply).getVisibility());
        assertFalse(a.findViewById(R.id.tv_get_sns_reward_act_apply).isEnabled());

        click(a, R.id.tv_with_draw_all_reward_act_apply);
        // "Withdraw all" writes the full balance into the amount field, which clears the hint and
        // enables the button.
        assertEquals("153.80", text(a, R.id.rmb_num_reward_act_apply));
        assertEquals(View.GONE, a.findViewById(R.id.tv_outof_balance_reward_act_apply).getVisibility());
        assertTrue(a.findViewById(R.id.tv_get_sns_reward_act_apply).isEnabled());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        signInPromoter();
        final ApplyWithDrawActivity a = WithdrawTest.openWithdraw();
        type(a, R.id.rmb_num_reward_act_apply, "120");
        click(a, R.id.tv_get_sns_reward_act_apply);
        waitFor("the code sent", () -> server.lastCode(MOBILE) != null);
        type(a, R.id.cet_act_verify_code_reward_act_apply, wrong(server.lastCode(MOBILE)));
        click(a, R.id.btn_summit_reward_act_apply);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
        assertNull(nextScreen());
        // The user still has only the three seeded withdrawals, so the refused attempt stored
        // nothing.
        assertEquals(3, server.store().findAll("withdrawals", "user_id", 1002).size());
    }

    @Test
    public void aBalanceOfAtMost100CannotBeWithdrawn() {
        signInPromoter();
        // without the member rewards the balance is 153.80 - 201.50 < 100
        server.store().delete("plus_rewards", "user_id", 1002);
        // The overview is opened after the deletion, so its balance row loads the reduced total.
        RewardActivityPtr rewards = RewardOverviewTest.openRewards();
        click(RewardOverviewTest.section(rewards, "可提现余额"), R.id.apply_withdraw);
        // The refusal is a toast that is already present right after the click, and no screen is
        // started.
        assertEquals("余额大于100元才能提现", toast());
        assertNull(nextScreen());
    }

    @Test
    public void aWrongCodeDoesNotOpenTheAccountChange() {
        signInPromoter();
        // The phone screen is opened directly, with the number the code goes to passed in the
        // "reward_phone" extra.
        final BindAlipayPhoneActivity phone = open(BindAlipayPhoneActivity.class, bundle("reward_phone", MOBILE));
        click(phone, R.id.tv_act_verify_send);
        waitFor("the code sent", () -> server.lastCode(MOBILE) != null);
        type(phone, R.id.cet_act_verify_code, wrong(server.lastCode(MOBILE)));
        click(phone, R.id.tv_next);
        // On this screen a wrong code shows a dialog rather than a toast, so the wait is on the
        // dialog's text.
        waitFor("the error dialog", () -> dialog() != null && shows(dialog(), "请输入正确的验证码"));
        assertNull(nextScreen());
    }
}
