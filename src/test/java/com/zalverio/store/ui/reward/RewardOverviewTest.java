package com.zalverio.store.ui.reward;

import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The reward overview (rewards, member rewards, balance and withdrawals), opened from the grid's "奖励". */
public class RewardOverviewTest extends RewardMineTestBase {

    /** The reward overview as a signed-in promoter reaches it: the mine tab's grid item "奖励", totals loaded. */
    static RewardActivityPtr openRewards() {
        MainActivity main = openMine();
        clickGrid(main, "奖励");
        final RewardActivityPtr a = launchNext(RewardActivityPtr.class);
        waitFor("the totals", () -> shows(a, "可提现余额") && shows(a, "我的奖励") && shows(a, "会员奖励"));
        return a;
    }

    /** The overview's row (reward, member reward or withdraw) that shows the title. */
    static android.view.View section(RewardActivityPtr a, String title) {
        return row((RecyclerView) a.findViewById(R.id.recyclerview_frag_category), title);
    }

    @Test
    public void showsTheTotals() {
        signInPromoter();
        RewardActivityPtr a = openRewards();

        // store orders of store 2001 paid or done: 176.00 in all, 48.70 of it still coming
        assertTrue(shows(section(a, "我的奖励"), "176.00"));
        assertTrue(shows(section(a, "我的奖励"), "127.30"));
        assertTrue(shows(section(a, "我的奖励"), "48.70"));
        // three member orders
        assertTrue(shows(section(a, "会员奖励"), "201.50"));
        // balance, in withdrawal, paid out, spent
        android.view.View withdraw = section(a, "可提现余额");
        assertTrue(shows(withdraw, "153.80"));
        assertTrue(shows(withdraw, "60.00"));
        assertTrue(shows(withdraw, "100.00"));
        assertTrue(shows(withdraw, "32.00"));
    }
}
