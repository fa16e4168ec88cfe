/*
 * Signs in user 1002 and follows the profile's mobile row into PhoneActivity, where a new number
 * is entered, an SMS code is asked for and read back from the server, and the change is sent. The
 * new number must then show up in three places: the server's users record, the profile screen that
 * is still open, and the app's cached user.
 */
package com.zalverio.store.ui.account;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.mine.UserInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change the mobile number, from the store side's profile (UserInfoActivity, mobile row). */
public class BindOrChangeTheMobileTest extends StartPathTestBase {

    @Test
    public void bindOrChangeTheMobile() {
        // The profile shows the signed-in user's mobile, so the user must be signed in before the
        // screen is launched.
        signInWithUser("1002");
        UserInfoActivity profile = launch(screen(UserInfoActivity.class));
        assertEquals("13800000002", text(profile, R.id.tv_act_mine_mobile));
        click(profile, R.id.ll_act_mine_mobile);
        Intent next = awaitStarted(PhoneActivity.class);
        // The profile starts PhoneActivity with it_from_where 2002; the title check below shows
        // which form the screen then offers.
        assertEquals(2002, next.getIntExtra("it_from_where", 0));
        PhoneActivity phone = launch(next);
        assertEquals(string(R.string.modify_mobile), text(phone, R.id.tv_title));

        type(phone, R.id.cet_mobile, "13900000022");
        click(phone, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        // The code comes from the server's record of the last code sent to this number, so the
        // send above must have gone through first.
        type(phone, R.id.cet_act_verify_code, server.lastCode("13900000022"));
        click(phone, R.id.tv_next);

        awaitToast(string(R.string.modify_mobile_success));
        assertTrue(phone.isFinishing());
        assertEquals("13900000022", server.store().find("users", "user_id", 1002).get("mobile_phone").getAsString());
        // The profile is not relaunched, so it must already show the new number when the phone
        // screen finishes.
        assertEquals("13900000022", text(profile, R.id.tv_act_mine_mobile));
        assertEquals("13900000022", ZalveRioApplication.getUser().getMobile_phone());
    }
}
