/*
 * Robolectric test of the store's group-buy list with its three tabs, plus the static helpers the
 * other group-buy tests share. The helpers open the list, find a tab's view by the fragment's
 * category argument, and read a group-buy's state from the server store. The test checks the
 * status label of each applied row and visits the other tabs. It then cancels the group-buy under
 * review and ends the running one, confirming each in a dialog. Last, it searches from the title
 * bar's popup.
 */
package com.zalverio.store.ui.groupbuy;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The store's group-buys in three tabs; cancel one under review, end a running one, search. */
public class ManageGroupBuysTest extends StoreSideTestBase {
    /**
     * These values must match the CATEGORY_TYPE argument each GroupCategoryFragment is created
     * with; tab() selects by it.
     */
    static final int APPLIED = 0;
    static final int FINISHED = 1;
    static final int FOR_APPLICATION = 2;

    /**
     * Only fragments added to the activity are searched, so a tab whose fragment has not been
     * created yet ends in the AssertionError naming the tab number.
     */
    static View tab(GroupBuyMainActivityActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupCategoryFragment && f.getArguments().getInt("CATEGORY_TYPE") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Returns only after the applied tab shows a known row, so callers can look up rows without
     * waiting again.
     */
    static GroupBuyMainActivityActivity openGroupBuys(StoreSideTestBase test) {
        GroupBuyMainActivityActivity a = test.start(GroupBuyMainActivityActivity.class, null);
        waitFor("applied group-buys", () -> shows(tab(a, APPLIED), "猜猜我有多爱你"));
        return a;
    }

    /**
     * Returns null when the record is gone from the store, which is how a cancelled application
     * shows up.
     */
    static String state(String groupId) {
        com.google.gson.JsonObject gb = server.store().find("store_group_buys", "group_id", groupId);
        return gb == null ? null : gb.get("state").getAsString();
    }

    @Test
    public void listsCancelsEndsAndSearchesGroupBuys() {
        signInPromoter();
        GroupBuyMainActivityActivity a = openGroupBuys(this);
        View applied = tab(a, APPLIED);
        // Each label is checked on its own row, so two rows sharing a label cannot satisfy the
        // check for each other.
        assertTrue(shows(row(applied, "猜猜我有多爱你"), "进行中"));
        assertTrue(shows(row(applied, "大卫，不可以"), "审核中"));
        assertTrue(shows(row(applied, "我爸爸"), "未通过"));
        assertTrue(shows(row(applied, "逃家小兔"), "即将开团"));
        assertTrue(shows(row(applied, "石头汤"), "已过期"));
        clickText(a.findViewById(R.id.tab_layout_sliding_group_act_main), "已结束");
        waitFor("finished group-buys", () -> shows(tab(a, FINISHED), "好饿的毛毛虫"));
        clickText(a.findViewById(R.id.tab_layout_sliding_group_act_main), "可申请");
        waitFor("goods open to group-buys", () -> shows(tab(a, FOR_APPLICATION), "母鸡萝丝去散步"));
        // Switches back to the applied tab so the cancel and end buttons act on its rows.
        clickText(a.findViewById(R.id.tab_layout_sliding_group_act_main), "已申请");

        // cancel the application under review
        clickText(row(applied, "大卫，不可以"), "取消");
        clickText(dialog(), "是");
        waitFor("cancelled", () -> "团购已取消".equals(toast()));
        // Cancelling removes the record for 8003 outright rather than changing its state.
        assertNull(state("8003"));
        // The tab view is looked up again, so the check sees what the fragment shows now.
        assertFalse(shows(tab(a, APPLIED), "大卫，不可以"));

        // end the running one early
        clickText(row(tab(a, APPLIED), "猜猜我有多爱你"), "结团");
        clickText(dialog(), "是");
        waitFor("ended", () -> "团购已结束".equals(toast()));
        // Ending keeps the record for 8001 and moves its state to "ended".
        assertEquals("ended", state("8001"));

        clickNavRight(a.findViewById(R.id.nvb_group_act_main));
        // The search field lives in a popup, not in the activity's own layout.
        View search = popup();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText("野兽");
        // The Enter key submits the search; typing alone does not.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the group-buy found", () -> shows(search, "野兽国"));
        // A non-matching title is absent, so the popup lists search results rather than all
        // group-buys.
        assertFalse(shows(search, "逃家小兔"));
    }
}
