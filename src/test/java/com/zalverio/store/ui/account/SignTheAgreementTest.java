package com.zalverio.store.ui.account;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A promoter whose store has not signed the service agreement nor completed its information is held on
 * SignedServiceActivity; "to the store" lets them in only once both are done (signed on the web, outside the app).
 */
public class SignTheAgreementTest extends StartPathTestBase {

    @Test
    public void signTheAgreement() {
        signInAs("1006");
        chooseRole(1);
        Intent next = startApp();
        assertStarted(SignedServiceActivity.class, next);
        SignedServiceActivity signed = launch(next);
        assertEquals("退出登录", text(signed, R.id.tv_logout));

        click(signed, R.id.tv_to_store);
        awaitToast("您还没有签署服务声明和完善信息");
        assertNoScreenStarted();

        // the agreement is signed and the information completed (on the store's web pages)
        server.store().find("stores", "store_id", 2003).addProperty("has_agreement", "1");
        server.store().find("stores", "store_id", 2003).addProperty("has_information", "1");
        click(signed, R.id.tv_to_store);
        awaitStarted(MainActivity.class);
    }
}
