/*
 * Robolectric tests of the income list screen. The first test reaches it from the reward
 * overview's "我的奖励" row and checks the all-time totals. It then switches to the 7-day period and
 * picks a sort from the popup list. The second test opens the screen directly and answers its
 * calendar request with a range that holds no income. Every expected number comes from the
 * promoter's seeded orders on the test server.
 */
package com.zalverio.store.ui.reward;

import android.content.Intent;
import android.widget.ListView;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The income list per goods, its period (all / last 7 days), sort and totals, from the overview's reward row. */
@Config(qualifiers = "h1600dp")
public class IncomeListTest extends RewardMineTestBase {

    /**
     * Reads every tv_name text under the decor view, so the returned order is the order the rows
     * appear on screen.
     */
    private static List<String> names(MyRewardActivity a) {
        return textsOf(a.getWindow().getDecorView(), R.id.tv_name);
    }

    @Test
    public void listsTheIncomeByPeriodAndSort() {
        signInPromoter();
        RewardActivityPtr rewards = RewardOverviewTest.openRewards();
        click(RewardOverviewTest.section(rewards, "我的奖励"), R.id.reward_scan);
        final MyRewardActivity a = launchNext(MyRewardActivity.class);
        // The list loads asynchronously, so the totals are read only once a known goods name is on
        // screen.
        waitFor("the income of all time", () -> shows(a, "猜猜我有多爱你"));
        assertEquals("11", text(a, R.id.total_sales_num));
        assertEquals("1335.00", text(a, R.id.total_sales));
        assertEquals("1159.00", text(a, R.id.total_settlement_price));
        assertEquals("176.00", text(a, R.id.total_reward));
        // Only the start of the period label is fixed, so its end date is not compared.
        assertTrue(text(a, R.id.tv_time).startsWith("2018.03.01-"));

        click(a, R.id.tv_week);
        // The goods name is already visible from the all-time list, so the wait keys on the reward
        // total changing from 176.00 to 156.10, which marks the new load.
        waitFor("the income of the last 7 days", () -> "156.10".equals(text(a, R.id.total_reward)));
        assertEquals("8", text(a, R.id.total_sales_num));
        assertEquals("猜猜我有多爱你", names(a).get(0));

        click(a, R.id.ll_sort);
        ((ListView) popup().findViewById(R.id.sort_listview)).performItemClick(null, 3, 3);
        idle();
        assertEquals("销售额从", text(a, R.id.tv_sort));
        // The wait lasts until the top row changes, because the old order stays visible until the
        // reload lands.
        waitFor("sorted by sales", () -> names(a).get(0).equals("神奇校车（全12册）"));
        assertEquals(Arrays.asList("神奇校车（全12册）", "野兽国", "猜猜我有多爱你", "好饿的毛毛虫", "大卫，不可以"),
                names(a).subList(0, 5));
    }

    @Test
    public void aRangeWithoutIncomeShowsTheEmptyView() {
        signInPromoter();
        final MyRewardActivity a = open(MyRewardActivity.class, null);
        waitFor("the income of all time", () -> shows(a, "猜猜我有多爱你"));

        click(a, R.id.tv_time);
        // The calendar is started for a result, so its intent is taken from the shadow and
        // answered directly. The answer uses request code 1 and a January 2001 range
        // (GregorianCalendar months start at 0), without running the calendar screen.
        Intent calendar = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(calendar, 1, new Intent()
                .putExtra("it_start_date", new GregorianCalendar(2001, 0, 1).getTime())
                .putExtra("it_end_date", new GregorianCalendar(2001, 0, 31).getTime()));
        waitFor("the empty view", () -> shows(a, "暂无奖励，要加油哦~"));
        // The goods name being gone shows that the list was replaced by the empty view, not just
        // covered by it.
        assertFalse(shows(a, "猜猜我有多爱你"));
    }
}
