/*
 * Opens the member rewards from the overview's "会员奖励" row and waits for the seeded orders. It
 * checks the count and total, then the order numbers and amounts in their shown order. Finally it
 * taps a copy button and reads the system clipboard to confirm the top row's order number was
 * copied.
 */
package com.zalverio.store.ui.reward;

import android.content.ClipboardManager;
import android.content.Context;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The member (plus) rewards, from the overview's member reward row; an order number is copied. */
@Config(qualifiers = "h1600dp")
public class MemberRewardTest extends RewardMineTestBase {

    @Test
    public void listsTheMemberRewards() {
        signInPromoter();
        RewardActivityPtr rewards = RewardOverviewTest.openRewards();
        click(RewardOverviewTest.section(rewards, "会员奖励"), R.id.reward_scan);
        final MemberRewardActivity a = launchNext(MemberRewardActivity.class);
        // The wait is on the oldest order number, which is listed last.
        waitFor("the member rewards", () -> shows(a, "P2024041500001"));
        assertEquals("3", text(a, R.id.total_number));
        // The total is the three rows summed: 68.00 + 45.50 + 88.00 = 201.50.
        assertEquals("¥201.50", text(a, R.id.total_reward_price));
        // newest first
        assertEquals(Arrays.asList("P2024050300003", "P2024042600002", "P2024041500001"),
                textsOf(a.getWindow().getDecorView(), R.id.tv_order_sn));
        assertEquals(Arrays.asList("+68.00", "+45.50", "+88.00"), textsOf(a.getWindow().getDecorView(), R.id.reward_num));

        // A single idle() after the click is enough for the toast and clipboard write, with no
        // wait. The clipboard holding P2024050300003 afterwards ties the tapped button to the top
        // row.
        find(a.getWindow().getDecorView(), "复制").performClick();
        idle();
        assertEquals("复制成功", toast());
        // The clipboard is read through the application context; the first item of the primary
        // clip holds the copied text.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("P2024050300003", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
