/*
 * Signs in user 1005 with role 1 and checks that starting the app leads to FreezeActivity instead
 * of the main screen. It then drives that screen: the state and reason texts, the contact button's
 * confirm dialog that fires a dial intent for the service line, and logging out, which must end
 * the session on the server.
 */
package com.zalverio.store.ui.account;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The blocked-store page a promoter whose store is frozen gets at start: the reason, the service phone and
 * logging out (to switch accounts).
 */
public class BlockedStoreTest extends StartPathTestBase {

    @Test
    public void blockedStore() {
        signInAs("1005");
        chooseRole(1);
        Intent next = startApp();
        assertStarted(FreezeActivity.class, next);
        FreezeActivity freeze = launch(next);
        assertEquals("哎呀,您的童书馆被冻结了", text(freeze, R.id.tv_account_state));
        assertEquals("This store is frozen; call the service line.", text(freeze, R.id.tv_reason));
        assertEquals("退出登录", text(freeze, R.id.tv_logout));

        click(freeze, R.id.tv_contact);
        awaitDialog("400-000-0000");
        tapInDialog("拨打");
        Intent dial = nextStarted();
        // ACTION_DIAL only opens the dialer with the number filled in and makes no call, so no
        // call permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // The token is kept before logging out because the app clears its own copy; the server
        // lookup afterwards needs the old value.
        String token = ZalveRioApplication.getToken();
        click(freeze, R.id.tv_logout);
        confirmDialog();
        awaitStarted(LoginActivity.class);
        assertTrue(ZalveRioApplication.getUserId() <= 0);
        assertNull(server.store().userIdForToken(token));
    }
}
