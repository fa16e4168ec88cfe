/*
 * Robolectric test of extending a running group-buy through the edit button of its row in the
 * applied tab. The edit is confirmed in a dialog before the edit screen starts. The screen shows
 * how many copies may still be added and how many days are left. The test adds copies, submits,
 * and checks the stored record for group 8001 afterwards.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Add copies and days to a running group-buy, from the edit button of its row. */
public class EditGroupBuyTest extends StoreSideTestBase {

    @Test
    public void extendsARunningGroupBuy() {
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        clickText(row(ManageGroupBuysTest.tab(list, ManageGroupBuysTest.APPLIED), "猜猜我有多爱你"), "修改");
        // The row's button only opens a confirming dialog; its own "修改" button starts the edit
        // screen.
        clickText(dialog(), "修改");

        Intent next = nextStarted();
        assertEquals(GroupBuyEditActivity.class.getName(), next.getComponent().getClassName());
        GroupBuyEditActivity a = start(next);
        // 300 copies for group-buys, 60 of them in this one; 3 of at most 5 days
        waitFor("what can be added", () -> shows(a, "还可以申请240本"));
        // 5 days at most minus the 3 already set leaves 2.
        assertTrue(shows(a, "2天"));
        ((EditText) a.findViewById(R.id.et_ad_num_group_buy_act_edit)).setText("40");
        a.findViewById(R.id.btn_commit_group_buy_act_apply).performClick();

        waitFor("the result screen", () -> {
            Intent i = nextStarted();
            return i != null && GroupBuyApplyResultActivity.class.getName().equals(i.getComponent().getClassName());
        });
        JsonObject gb = server.store().find("store_group_buys", "group_id", "8001");
        // The 60 copies already in the group-buy plus the 40 added give 100.
        assertEquals(100, gb.get("group_number").getAsInt());
        // Days were not touched, yet the record ends at the 5-day maximum, so the edit extends the
        // days by itself.
        assertEquals(5, gb.get("group_days").getAsInt());
    }
}
