package com.zalverio.store.ui.account;

import android.content.Intent;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Apply to become a promoter. Nothing in the app starts ApplyPromoteActivity; it is started as declared, for a
 * signed-in parent: the application page, the parent's store page, and logging out.
 */
public class ApplyToPromoteTest extends StartPathTestBase {

    @Test
    public void applyToPromote() {
        signInAs("1001");
        ApplyPromoteActivity apply = launch(screen(ApplyPromoteActivity.class));
        assertEquals("退出登录", text(apply, R.id.tv_logout));

        click(apply, R.id.tv_to_promote);
        Intent page = awaitStarted(WebViewActivity.class);
        assertEquals(CommonUrl.URL_APPLY_PROMOTE_WEBSITE, page.getStringExtra("it_url"));

        click(apply, R.id.tv_to_store);
        page = awaitStarted(WebViewActivity.class);
        assertEquals(server.getBaseUrl() + "web/store/2001", page.getStringExtra("it_url"));
        launch(page);

        String token = ZalveRioApplication.getToken();
        click(apply, R.id.tv_logout);
        confirmDialog();
        awaitStarted(LoginActivity.class);
        // the server has ended the session and none is stored for the next start
        assertNull(server.store().userIdForToken(token));
        assertEquals(-1, SharedPreferencesUtils.getIntValue("sp_user_id", -1));
        // and the app sees no one logged in
        assertEquals(-1, ZalveRioApplication.getUserId());
        assertEquals("", ZalveRioApplication.getToken());
    }
}
