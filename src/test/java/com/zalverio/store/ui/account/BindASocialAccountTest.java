package com.zalverio.store.ui.account;

import android.content.Intent;

import com.base.basesdk.data.response.mineResponse.User;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Bind a social account that is bound to nobody to an existing account. The social sign-in itself cannot run
 * (Umeng stand-in), so the screen it leads to, ThirdAccountActivity, is started with the extras IndexActivity gives
 * it when the platform answers with an unbound account ("binded": "no").
 */
public class BindASocialAccountTest extends StartPathTestBase {

    /** What IndexActivity.checkThirdAccountSuccess hands on for an unbound QQ account. */
    static Intent unboundSocialAccount(String snsUserId, String nickname) {
        User user = new User();
        user.setSns_user_id(snsUserId);
        user.setUser_name(nickname);
        return screen(ThirdAccountActivity.class).putExtra("it_sns_type", "qq").putExtra("it_user_item", user);
    }

    @Test
    public void bindASocialAccount() {
        ThirdAccountActivity third = launch(unboundSocialAccount("qq-openid-77", "QQ Reader"));
        assertEquals("QQ Reader", text(third, R.id.tv_act_third_login_nickname));
        click(third, R.id.tv_act_third_login_bind_user);
        BindUserActivity bind = launch(awaitStarted(BindUserActivity.class));

        type(bind, R.id.cet_username, "promoter01");
        type(bind, R.id.cet_password, "test1234");
        click(bind, R.id.tv_login);

        awaitToast(string(R.string.bind_third_account_success));
        awaitStarted(LoginEndChooseActivity.class);
        JsonObject binding = server.store().find("sns_accounts", "sns_user_id", "qq-openid-77");
        assertNotNull(binding);
        assertEquals("1002", binding.get("user_id").getAsString());
        assertEquals("promoter01", ZalveRioApplication.getUser().getUser_name());
    }
}
