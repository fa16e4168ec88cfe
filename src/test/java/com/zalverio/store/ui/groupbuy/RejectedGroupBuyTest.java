/*
 * Robolectric test that a rejected group-buy's "查看原因" button opens the verify result screen and
 * that it shows the rejection reason.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Why a group-buy was rejected, from "查看原因" of its row. */
public class RejectedGroupBuyTest extends StoreSideTestBase {

    @Test
    public void showsTheReason() {
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        clickText(row(ManageGroupBuysTest.tab(list, ManageGroupBuysTest.APPLIED), "我爸爸"), "查看原因");

        // The button starts the screen as an intent, which the test checks by class name and then
        // launches.
        Intent next = nextStarted();
        assertEquals(GroupBuyVerifyResultActivity.class.getName(), next.getComponent().getClassName());
        GroupBuyVerifyResultActivity a = start(next);
        // The reason text is the one held by the stub server for this rejected group-buy.
        assertTrue(shows(a, "团购价格与近期活动冲突，请调整开团时间后重新申请"));
    }
}
