package com.zalverio.store.ui.mine;

import android.content.Intent;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Contact the company (WeChat QR, QQ, phone). Only the unused MineFragment starts this screen, so it
 * is built as that starts it (no extras).
 */
public class ContactCompanyTest extends RewardMineTestBase {

    @Test
    public void offersQqAndThePhone() {
        signInPromoter();
        ContactZalverioActivity withoutQq = open(ContactZalverioActivity.class, null);
        assertEquals(View.GONE, withoutQq.findViewById(R.id.ll_qq).getVisibility());

        installShareClient("com.tencent.mobileqq");
        ContactZalverioActivity a = open(ContactZalverioActivity.class, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_qq).getVisibility());
        click(a, R.id.ll_qq);
        Intent qq = nextScreen();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin="));

        // the phone of the store's base info
        click(a, R.id.rl_phone);
        assertTrue(shows(dialog(), "400-000-0000"));
        click(dialog(), R.id.btn_pos);
        Intent call = nextScreen();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
