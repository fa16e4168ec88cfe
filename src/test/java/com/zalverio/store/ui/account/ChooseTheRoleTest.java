package com.zalverio.store.ui.account;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.readfamlily_client.ChooseBabyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choose the role after log-in: a promoter picks "推广人" and enters the store main screen. */
public class ChooseTheRoleTest extends StartPathTestBase {

    @Test
    public void chooseTheRole() {
        LoginActivity login = launch(screen(LoginActivity.class));
        type(login, R.id.cet_username, "13800000002");
        type(login, R.id.cet_password, "test1234");
        click(login, R.id.tv_login);
        LoginEndChooseActivity choose = launch(awaitStarted(LoginEndChooseActivity.class));
        assertTrue(shows(choose, "阅读家庭"));

        clickRow(choose.findViewById(R.id.rv_role), "推广人");
        click(choose, R.id.btn_confirm);

        awaitStarted(MainActivity.class);
        assertEquals(1, SharedPreferencesUtils.getIntValue("account_role", -1));
        assertEquals(1002, ZalveRioApplication.getUserId());
        assertEquals("2001", ZalveRioApplication.getLibraryBaseInfo().getStore_info().getStore_id());
    }

    /** A reader with no other role is not asked: the reader role is taken and the children are chosen next. */
    @Test
    public void aReaderWithNoOtherRoleIsNotAsked() {
        signInWithUser("1001");
        launch(screen(LoginEndChooseActivity.class));
        awaitStarted(ChooseBabyActivity.class);
        assertEquals(0, SharedPreferencesUtils.getIntValue("account_role", -1));
    }
}
