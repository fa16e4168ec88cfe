/*
 * Robolectric tests of applying for a group-buy from the "to apply" tab of the group-buy list. The
 * list is opened through ManageGroupBuysTest's helpers, which also locate each tab's view by its
 * fragment. The first test walks from the row to the apply screen and its reward tiers screen. It
 * then submits a count and a start time, and finds the new pending record for goods 5002 in the
 * server store. The second test checks that the rules dialog shown on the apply screen is shown
 * again after the activity is recreated.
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

/**
 * Apply for a group-buy of a goods item open to them, from its row in the "to apply" tab;
 * its reward tiers on the way; the result screen after.
 */
public class ApplyGroupBuyTest extends StoreSideTestBase {

    @Test
    public void appliesForAGroupBuy() {
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        // The tab's fragment loads its rows only once that tab is selected, so the click comes
        // before the wait.
        clickText(list.findViewById(R.id.tab_layout_sliding_group_act_main), "可申请");
        waitFor("goods open to group-buys", () -> shows(ManageGroupBuysTest.tab(list, ManageGroupBuysTest.FOR_APPLICATION), "好饿的毛毛虫"));
        row(ManageGroupBuysTest.tab(list, ManageGroupBuysTest.FOR_APPLICATION), "好饿的毛毛虫")
                .findViewById(R.id.tv_again_group_buy_finish).performClick();

        Intent next = nextStarted();
        assertEquals(GroupApplyActivity.class.getName(), next.getComponent().getClassName());
        GroupApplyActivity a = start(next);
        // The limit text comes from the server with the goods data; waiting for it means the form
        // is ready to take a count.
        waitFor("the goods", () -> shows(a, "好饿的毛毛虫") && shows(a, "最小为1，最大不超过500"));

        a.findViewById(R.id.ll_reward_info_group_buy_apply).performClick();
        Intent tiers = nextStarted();
        assertEquals(RewardNextEstimateActivity.class.getName(), tiers.getComponent().getClassName());
        // The tiers screen is launched only to read it; the apply screen stays open and is used
        // again afterwards.
        RewardNextEstimateActivity t = start(tiers);
        assertTrue(shows(t, "二级") && shows(t, "￥6.00") && shows(t, "金牌推广人"));

        ((EditText) a.findViewById(R.id.et_num_apply_group_buy_act_apply)).setText("30");
        a.findViewById(R.id.rl_choose_start_time_group_buy_act_apply).performClick();
        // Confirms the start-time picker dialog with its preset time.
        dialog().findViewById(R.id.tx_finish).performClick();
        // The submit button is enabled only at this point, after the count and start time are both
        // set.
        assertTrue(a.findViewById(R.id.btn_commit_group_buy_act_apply).isEnabled());
        a.findViewById(R.id.btn_commit_group_buy_act_apply).performClick();

        // Polls started intents until the result screen appears, since submission waits on the
        // server.
        waitFor("the result screen", () -> {
            Intent i = nextStarted();
            return i != null && GroupBuyApplyResultActivity.class.getName().equals(i.getComponent().getClassName());
        });
        // The store may hold several group-buys for goods 5002; only one in the pending state is
        // the new application, and the loop keeps the last such match.
        JsonObject applied = null;
        for (JsonObject gb : server.store().findAll("store_group_buys", "goods_id", "5002")) {
            if ("pending".equals(gb.get("state").getAsString())) {
                applied = gb;
            }
        }
        assertEquals(30, applied.get("group_number").getAsInt());
        // The number of days was never entered, so 3 is the value the form submits by default.
        assertEquals(3, applied.get("group_days").getAsInt());
    }

    @Test
    public void theRulesStayInTheirDialogWhenTheScreenIsRecreated() {
        signInPromoter();
        GroupBuyMainActivityActivity list = ManageGroupBuysTest.openGroupBuys(this);
        // forApplication switches to the "to apply" tab and waits for its rows before the row is
        // looked up.
        row(GroupBuyRulesTest.forApplication(list), "好饿的毛毛虫").findViewById(R.id.tv_again_group_buy_finish).performClick();
        GroupApplyActivity a = start(nextStarted());
        waitFor("the goods", () -> shows(a, "好饿的毛毛虫"));
        // The right-hand button of the apply screen's title bar opens the rules dialog.
        click(titleRight(a.findViewById(R.id.nvb_group_act_apply)));
        assertTrue(shows(dialog(), "A group buy succeeds when enough readers join before it ends."));

        // e.g. the device is turned: the system recreates the screen and its dialog
        a.recreate();
        // Lets the main looper finish the recreation, including the dialog being shown again,
        // before the dialog is read.
        idle();
        assertTrue(shows(dialog(), "A group buy succeeds when enough readers join before it ends."));
    }
}
