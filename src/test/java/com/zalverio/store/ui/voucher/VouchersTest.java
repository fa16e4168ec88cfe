/*
 * Checks the unused and used tabs, the rules dialog and putting a voucher to use, against both the
 * screen and the test server's stored records. The static helpers tab and voucher are also called
 * by VoucherOrdersTest and VoucherRulesTest.
 */
package com.zalverio.store.ui.voucher;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The vouchers by tab (unused, in use, used), their rules, and putting one to use. */
public class VouchersTest extends StoreSideTestBase {

    /**
     * Returns the view of the first VoucherListFragment in the activity's fragment manager whose
     * CATEGORY_TYPE argument equals type. If no fragment matches, the test fails with
     * AssertionError instead of getting null.
     */
    static View tab(VoucherMainActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VoucherListFragment && f.getArguments().getInt("CATEGORY_TYPE") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static JsonObject voucher(String getId) {
        // listsTheVouchersAndUsesOne edits the returned record before starting the screen and
        // expects the server to answer with that change.
        return server.store().find("user_commissions", "get_id", getId);
    }

    @Test
    public void listsTheVouchersAndUsesOne() {
        signInPromoter();
        // the voucher in use has raised all the orders it may: none is in use any more
        voucher("9101").addProperty("number", 2);
        VoucherMainActivity a = start(VoucherMainActivity.class, null);
        waitFor("unused vouchers", () -> shows(tab(a, VoucherListFragment.VOUCHER_UNUSED), "新书佣金加成券"));
        assertTrue(shows(tab(a, VoucherListFragment.VOUCHER_UNUSED), "满 100 减 10 佣金券"));
        clickText(a.findViewById(R.id.tab_sliding), "已使用");
        waitFor("used vouchers", () -> shows(tab(a, VoucherListFragment.VOUCHER_USED), "团购加成券")
                && shows(tab(a, VoucherListFragment.VOUCHER_USED), "周末加成券"));

        a.findViewById(R.id.ll_voucher_tops).performClick();
        // getLatestDialog stays null until a dialog has been shown, so the null check comes before
        // the shows call.
        waitFor("the rules", () -> ShadowDialog.getLatestDialog() != null && shows(dialog(), "提佣劵使用规则"));
        assertTrue(shows(dialog(), "1. 提佣劵使用后，在有效期内成交的订单按券面比例加成奖励；2. 同一时间只能使用一张提佣劵；"
                + "3. 加成订单数达到券面笔数后自动失效；4. 过期未使用的提佣劵作废。"));
        ShadowDialog.getLatestDialog().dismiss();

        clickText(a.findViewById(R.id.tab_sliding), "未使用");
        row(tab(a, VoucherListFragment.VOUCHER_UNUSED), "新书佣金加成券").findViewById(R.id.ll_btn).performClick();
        dialog().findViewById(R.id.rl_btn).performClick();
        // the screen turns to the "in use" tab itself
        waitFor("the voucher in use", () -> shows(tab(a, VoucherListFragment.VOUCHER_USING), "新书佣金加成券"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor("the unused ones without it", () -> !shows(tab(a, VoucherListFragment.VOUCHER_UNUSED), "新书佣金加成券"));
        // A positive used_time shows that the server recorded the use; VoucherRulesTest expects 0
        // for this same voucher when the use is refused.
        assertTrue(voucher("9002").get("used_time").getAsLong() > 0);
    }
}
