/*
 * Signs in as a promoter, taps the button on the 团购加成券 row under the 使用中 tab and expects a
 * CommissionOrderActivity intent whose order_id is 9101; the screen started from that intent must
 * then list two order numbers and not a third.
 */
package com.zalverio.store.ui.voucher;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The orders a voucher raised, from the button of a used voucher. */
public class VoucherOrdersTest extends StoreSideTestBase {

    @Test
    public void listsTheOrdersTheVoucherRaised() {
        signInPromoter();
        VoucherMainActivity vouchers = start(VoucherMainActivity.class, null);
        clickText(vouchers.findViewById(R.id.tab_sliding), "使用中");
        waitFor("vouchers in use", () -> shows(VouchersTest.tab(vouchers, VoucherListFragment.VOUCHER_USING), "团购加成券"));
        row(VouchersTest.tab(vouchers, VoucherListFragment.VOUCHER_USING), "团购加成券").findViewById(R.id.ll_btn).performClick();

        Intent next = nextStarted();
        assertEquals(CommissionOrderActivity.class.getName(), next.getComponent().getClassName());
        // 9101 is the get_id that VouchersTest.voucher uses for the voucher in use, so the extra
        // named order_id carries that voucher's id.
        assertEquals("9101", next.getStringExtra("order_id"));
        CommissionOrderActivity a = start(next);
        waitFor("the raised orders", () -> shows(a, "2024050100007") && shows(a, "2024050100008"));
        // This is checked only after the wait, once the list has loaded.
        assertFalse(shows(a, "2024050100011"));
    }
}
