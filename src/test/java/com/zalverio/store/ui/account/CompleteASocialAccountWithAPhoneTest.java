/*
 * Starts ThirdAccountActivity the way an unbound QQ account reaches it, reusing
 * BindASocialAccountTest's intent builder, and takes the complete-info path into PhoneActivity.
 * After a new number, its SMS code and a password are sent, the test checks three results: the
 * server made a new user that takes the social nickname as its user name, the social id is bound
 * to that user, and the app is signed in as that user.
 */
package com.zalverio.store.ui.account;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Complete a new social account with a phone number ("完善信息"): a new account with that phone and password is
 * made and the social account bound to it. Reached as in BindASocialAccountTest (ThirdAccountActivity with IndexActivity's extras).
 */
public class CompleteASocialAccountWithAPhoneTest extends StartPathTestBase {

    @Test
    public void completeASocialAccountWithAPhone() {
        ThirdAccountActivity third = launch(BindASocialAccountTest.unboundSocialAccount("qq-openid-88", "New Reader"));
        click(third, R.id.tv_act_third_login_perfect_account_info);
        PhoneActivity phone = launch(awaitStarted(PhoneActivity.class));
        // The title shows that PhoneActivity opened in the complete-info form, which takes a
        // password as well as the code.
        assertEquals(string(R.string.title_perfect_user_info), text(phone, R.id.tv_title));

        // The new account is looked up by this number afterwards, so no other account may hold it.
        type(phone, R.id.cet_mobile, "13900000088");
        click(phone, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        type(phone, R.id.cet_act_verify_code, server.lastCode("13900000088"));
        type(phone, R.id.cet_act_set_pwd, "secret88");
        click(phone, R.id.tv_next);

        awaitStarted(LoginEndChooseActivity.class);
        JsonObject user = server.store().find("users", "mobile_phone", "13900000088");
        assertNotNull(user);
        assertEquals("New Reader", user.get("user_name").getAsString());
        assertEquals("secret88", user.get("password").getAsString());
        // The binding must point at the new user's own id; both sides are read with getAsString,
        // so the ids are compared as strings.
        assertEquals(user.get("user_id").getAsString(),
                server.store().find("sns_accounts", "sns_user_id", "qq-openid-88").get("user_id").getAsString());
        assertEquals("13900000088", ZalveRioApplication.getUser().getMobile_phone());
    }
}
