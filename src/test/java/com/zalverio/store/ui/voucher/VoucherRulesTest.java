/*
 * Tries to use the 新书佣金加成券 voucher while the fixture already has one in use. It expects the
 * server's refusal as a toast, the voucher's stored used_time left at 0 and its row still on the
 * unused tab.
 */
package com.zalverio.store.ui.voucher;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Only one voucher may be in use at a time: the server refuses a second. */
public class VoucherRulesTest extends StoreSideTestBase {

    @Test
    public void theServerRefusesASecondVoucherInUse() {
        signInPromoter();
        VoucherMainActivity a = start(VoucherMainActivity.class, null);
        waitFor("unused vouchers", () -> shows(VouchersTest.tab(a, VoucherListFragment.VOUCHER_UNUSED), "新书佣金加成券"));
        row(VouchersTest.tab(a, VoucherListFragment.VOUCHER_UNUSED), "新书佣金加成券").findViewById(R.id.ll_btn).performClick();
        dialog().findViewById(R.id.rl_btn).performClick();
        waitFor("the refusal", () -> "已有正在使用的提佣劵".equals(toast()));
        // The stored record, not the screen, proves that the server kept the voucher unused.
        assertEquals(0, VouchersTest.voucher("9002").get("used_time").getAsInt());
        assertTrue(shows(VouchersTest.tab(a, VoucherListFragment.VOUCHER_UNUSED), "新书佣金加成券"));
    }
}
