/*
 * Pushes parent and consultant screens into refused or edge cases. Each test checks that the
 * refusal shows, mostly as a toast, that the fake server's store is unchanged, and, where checked,
 * that no next screen was started. The order of steps inside a test matters. For example, both
 * check-in screens are loaded before either one checks in, so the second one still offers the
 * button.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths of the parent-client jobs: a child without a name, a second check-in
 * on the same day, closing an unpaid order, withdrawals the server refuses, and asking for the
 * account-change code with no network.
 */
public class ClientRulesTest extends ReadFamilyClientTestBase {

    @Test
    public void aChildNeedsAName() {
        signInAs(PARENT, 0);
        // the add form keeps "save" off until a name (not blanks) and a birthday are given
        {
            android.os.Bundle extras = new android.os.Bundle();
            // it_modify_baby set to false opens the form to add a new child rather than edit one.
            extras.putBoolean("it_modify_baby", false);
            ModifyBabyActivity form = start(ModifyBabyActivity.class, new android.content.Intent().putExtras(extras));
            form.findViewById(R.id.tv_time).performClick();
            // The birthday is set first, so the button's state depends only on the name from here
            // on.
            dialogView(form).findViewById(R.id.btn_confirm).performClick();
            ((EditText) form.findViewById(R.id.et_name)).setText("   ");
            // A name of only spaces keeps save off, so the check ignores blanks rather than
            // testing for an empty string.
            assertFalse(form.findViewById(R.id.btn_confirm).isEnabled());
            ((EditText) form.findViewById(R.id.et_name)).setText("Mia");
            assertTrue(form.findViewById(R.id.btn_confirm).isEnabled());
            ((EditText) form.findViewById(R.id.et_name)).setText("");
            assertFalse(form.findViewById(R.id.btn_confirm).isEnabled());
        }
        // "my babies" sends an emptied name; the server refuses it and the child keeps its name
        final ChooseBabyActivity babies = start(ChooseBabyActivity.class, null);
        final RecyclerView rv = (RecyclerView) babies.findViewById(R.id.rv);
        waitFor("the babies", () -> rv.getAdapter().getItemCount() == 2);
        layout(rv);
        ((EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_name)).setText("");
        babies.findViewById(R.id.btn_confirm).performClick();
        // The refusal comes back as this toast, and the test waits for it before checking that the
        // store and the navigation are unchanged.
        waitFor("the refusal", () -> "请输入宝宝的名字".equals(toast()));
        assertEquals("Lily", server.store().find("babies", "baby_id", 3001).get("name").getAsString());
        // No screen was started, so a refused save does not enter the client.
        assertNull(peekStarted());
    }

    @Test
    public void aDayIsCheckedInOnce() {
        signInAs(PARENT, 0);
        RFCCardActivity first = start(RFCCardActivity.class, null);
        // Both screens load before either checks in, so the second still shows the button when
        // tapped and only the server can refuse it.
        RFCCardActivity second = start(RFCCardActivity.class, null);
        waitShown(first, "我要打卡");
        waitShown(second, "我要打卡");
        tap(first, "我要打卡");
        waitFor("the check-in", () -> "打卡成功".equals(toast()));

        // the screen still offering today's check-in is told it is done already
        tap(second, "我要打卡");
        waitFor("the second check-in refused", () -> "今天已经打过卡了".equals(toast()));
        // Today's date in the store's yyyy-MM-dd form, with Locale.US keeping the digits ASCII,
        // must match exactly one card row.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(1, server.store().findAll("rfc_cards", "date", today).size());
        // a screen opened now shows the day as checked in
        RFCCardActivity third = start(RFCCardActivity.class, null);
        waitShown(third, "已打卡");
        // A screen loaded after the check-in shows the day as done and disables its button.
        assertFalse(third.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void onlyAnUnpaidOrderCanBeClosed() {
        signInAs(PARENT, 0);
        CollegeOrderDetailActivity paid = start(CollegeOrderDetailActivity.class, new android.content.Intent().putExtra("order_id", "9001"));
        waitShown(paid, "已付款");
        // Order 9001 is paid, so it shows no cancel button.
        assertFalse(paid.findViewById(R.id.btn_cancel).isShown());

        CollegeOrderDetailActivity unpaid = start(CollegeOrderDetailActivity.class, new android.content.Intent().putExtra("order_id", "9002"));
        waitShown(unpaid, "等待付款");
        unpaid.findViewById(R.id.btn_cancel).performClick();
        waitShown(unpaid, "交易关闭");
        // Closing moves order 9002 to status 5, and its cancel button then hides.
        assertEquals(5, server.store().find("rfc_orders", "order_id", "9002").get("order_status").getAsInt());
        assertFalse(unpaid.findViewById(R.id.btn_cancel).isShown());
    }

    @Test
    public void withdrawalsTheServerRefuses() {
        signInAs(CONSULTANT, 3);
        RFCCommissionActivity commission = start(RFCCommissionActivity.class, null);
        waitShown(commission, "191.40");
        commission.findViewById(R.id.rl_draw).performClick();
        CollegeApplyWithDrawActivity apply = follow(CollegeApplyWithDrawActivity.class);
        waitShown(apply, "consultant01@alipay.example");
        EditText amount = (EditText) apply.findViewById(R.id.rmb_num_reward_act_apply);
        EditText code = (EditText) apply.findViewById(R.id.cet_act_verify_code_reward_act_apply);

        // more than the balance: no code can be asked for
        amount.setText("200");
        // 200 is more than the 191.40 balance, so the get-code button stays disabled.
        assertFalse(apply.findViewById(R.id.tv_get_sns_reward_act_apply).isEnabled());

        // a wrong code
        amount.setText("150");
        apply.findViewById(R.id.tv_get_sns_reward_act_apply).performClick();
        waitFor("the SMS code", () -> server.lastCode(CommissionAndWithdrawalTest.CONSULTANT_MOBILE) != null);
        String sent = server.lastCode(CommissionAndWithdrawalTest.CONSULTANT_MOBILE);
        // The code entered always differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        apply.findViewById(R.id.btn_summit_reward_act_apply).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(toast()));

        // the balance shown is out of date: a withdrawal made meanwhile leaves less than asked for
        JsonObject other = new JsonObject();
        other.addProperty("user_id", 1004);
        other.addProperty("role", 2);
        other.addProperty("money", "100.00");
        other.addProperty("status", 0);
        other.addProperty("apply_days_ago", 0);
        // This inserts a pending 100.00 withdrawal for the same user straight into the store. The
        // server then has 191.40 - 100.00 = 91.40 left, which is less than the 150 asked, while
        // the screen still shows the old balance.
        server.store().insert("rfc_withdraws", "withdraw_id", other);
        code.setText(sent);
        apply.findViewById(R.id.btn_summit_reward_act_apply).performClick();
        waitFor("the refusal", () -> "可提现余额不足".equals(toast()));
        // Only the earlier row and the inserted one exist, so the refused request added no
        // withdrawal.
        assertEquals(2, server.store().findAll("rfc_withdraws", "user_id", 1004).size());
        assertNull(peekStarted());
    }

    @Test
    public void theCodeCanStillBeAskedForAfterTheNetworkCheckFails() {
        signInAs(CONSULTANT, 3);
        CollegeBindAlipayPhoneActivity phone = start(CollegeBindAlipayPhoneActivity.class,
                new Intent().putExtra("reward_phone", CommissionAndWithdrawalTest.CONSULTANT_MOBILE));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the app's network check find no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.findViewById(R.id.tv_act_verify_send).performClick();
        // After the failed check the send button is still enabled, so the code can be asked for
        // again.
        assertTrue(phone.findViewById(R.id.tv_act_verify_send).isEnabled());
    }
}
