/*
 * Two tests of the Alipay account binding. The first walks the full path from the withdraw screen:
 * the account row's dialog, then the phone check, whose SMS code is read back from the test
 * server, then the account screen. It then checks the stored payment_accounts row for user 1002
 * and the withdraw screen's refreshed account. The second opens the account screen directly with a
 * code extra and checks that typing the name first still enables the bind button.
 */
package com.zalverio.store.ui.reward;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Change the Alipay payout account: from the withdraw screen's account row ("使用新支付宝账号"), check
 * the phone with an SMS code, then bind the new account; the withdraw screen shows it.
 */
public class BindAlipayAccountTest extends RewardMineTestBase {

    @Test
    public void changesTheAccountAfterTheSmsCheck() {
        signInPromoter();
        // withdraw stays referenced after the later screens launch, so its account text can be
        // checked once they finish.
        final ApplyWithDrawActivity withdraw = WithdrawTest.openWithdraw();
        click(withdraw, R.id.rl_to_bind_reward_act_apply);
        waitFor("the account menu", () -> dialog() != null && shows(dialog(), "使用新支付宝账号"));
        tap(dialog(), "使用新支付宝账号");

        final BindAlipayPhoneActivity phone = launchNext(BindAlipayPhoneActivity.class);
        assertTrue(shows(phone, MOBILE));
        click(phone, R.id.tv_act_verify_send);
        waitFor("the code sent", () -> server.lastCode(MOBILE) != null);
        type(phone, R.id.cet_act_verify_code, server.lastCode(MOBILE));
        click(phone, R.id.tv_next);

        BindAlipayAccountActivity account = launchNext(BindAlipayAccountActivity.class);
        type(account, R.id.cet_account, "zhangxm@example.com");
        type(account, R.id.cet_account_name, "张晓明");
        click(account, R.id.tv_bind);
        waitFor("the account bound", () -> account.isFinishing());
        assertEquals("支付宝帐号，绑定成功", toast());

        JsonObject row = server.store().find("payment_accounts", "user_id", 1002);
        assertEquals("zhangxm@example.com", row.get("account").getAsString());
        waitFor("the withdraw screen shows the new account",
                () -> text(withdraw, R.id.tv_account_reward_act_apply).equals("zhangxm@example.com"));
        // The phone-check screen must have closed as well, not only the account screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void theNameMayBeTypedBeforeTheAccount() {
        signInPromoter();
        BindAlipayAccountActivity account = open(BindAlipayAccountActivity.class, bundle("reward_vertify_code", "1234"));
        type(account, R.id.cet_account_name, "张晓明");
        type(account, R.id.cet_account, "zhangxm@example.com");
        assertTrue(account.findViewById(R.id.tv_bind).isEnabled());
    }
}
