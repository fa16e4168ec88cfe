/*
 * Robolectric tests of the group-buy limits: a monthly cap on applications, a goods item without
 * stock, and a count above what an edit may still add. Each test opens the group-buy list with
 * ManageGroupBuysTest's helper. forApplication is a shared helper that switches to the "to apply"
 * tab, waits for its rows and returns that tab's view. The checks look at the dialog or toast the
 * app shows, at whether a next screen was started, and at the server store being left unchanged.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The limits of group-buys: applications a month, the stock open to them, what an edit may add. */
public class GroupBuyRulesTest extends StoreSideTestBase {

    /**
     * Static so other tests can call it; the returned view is the fragment view of the "to apply"
     * tab, which row lookups then search.
     */
    static View forApplication(GroupBuyMainActivityActivity list) {
        clickText(list.findViewById(R.id.tab_layout_sliding_group_act_main), "可申请");
        waitFor("goods open to group-buys", () -> shows(ManageGroupBuysTest.tab(list, ManageGroupBuysTest.FOR_APPLICATION), "好饿的毛毛虫"));
        return ManageGroupBuysTest.tab(list, ManageGroupBuysTest.FOR_APPLICATION);
    }

    @Test
    public void noMoreApplicationsThisMonth() {
        // one application a month, and one was made today
        server.store().object("store_side").addProperty("max_apply_numbers", 1);
        // Sign-in and opening come after the limit is set in the server store, so the app reads
        // the lowered cap.
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        row(forApplication(list), "好饿的毛毛虫").findViewById(R.id.tv_again_group_buy_finish).performClick();
        GroupApplyActivity a = start(nextStarted());
        // isInstance is false while no dialog exists yet, so the wait keeps polling instead of
        // reading a missing dialog.
        waitFor("the refusal", () -> android.app.Dialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                && shows(dialog(), "您本月的团购达到最大次数"));
        clickText(dialog(), "确定");
        // Dismissing the refusal closes the apply screen rather than leaving a form that cannot be
        // submitted.
        assertTrue(a.isFinishing());
    }

    @Test
    public void noGroupBuyWithoutStock() {
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        row(forApplication(list), "母鸡萝丝去散步").findViewById(R.id.tv_again_group_buy_finish).performClick();
        assertEquals("库存不足，暂不可申请开团", toast());
        // The stock check refuses on the list itself: no apply screen is started.
        assertNull(nextStarted());
    }

    @Test
    public void anEditAddsNoMoreThanTheStockLeft() {
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        clickText(row(ManageGroupBuysTest.tab(list, ManageGroupBuysTest.APPLIED), "猜猜我有多爱你"), "修改");
        clickText(dialog(), "修改");
        GroupBuyEditActivity a = start(nextStarted());
        waitFor("what can be added", () -> shows(a, "还可以申请240本"));
        EditText count = (EditText) a.findViewById(R.id.et_ad_num_group_buy_act_edit);
        // 241 is one above the 240 the screen says may still be added.
        count.setText("241");
        a.findViewById(R.id.btn_commit_group_buy_act_apply).performClick();
        assertEquals("数量不能超过最大可申请数", toast());
        // The rejected count is cleared from the field, not kept for correction.
        assertEquals("", count.getText().toString());
        // The record keeps its 60 copies, so nothing reached the server.
        assertEquals(60, server.store().find("store_group_buys", "group_id", "8001").get("group_number").getAsInt());
        Intent next = nextStarted();
        assertNull(next);
    }
}
