/*
 * Starts from the overview's balance row and opens the withdrawal records. It checks the amounts
 * and states in their shown order and that a refused record's reason stays hidden until expanded.
 * It then opens the detail screen from the same row's consumption button and switches to the
 * balance tab. There it checks entries going both in and out. The overview activity is kept in a
 * local, so its row can be clicked again after the records screen has been launched.
 */
package com.zalverio.store.ui.reward;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The withdrawal records (with a refused one's reason) and the income/consumption detail (consumption
 * and balance tabs), from the overview's withdraw row.
 */
@Config(qualifiers = "h1600dp")
public class WithdrawalRecordsTest extends RewardMineTestBase {

    @Test
    public void listsTheWithdrawalsAndTheBalanceDetail() {
        signInPromoter();
        RewardActivityPtr rewards = RewardOverviewTest.openRewards();
        click(RewardOverviewTest.section(rewards, "可提现余额"), R.id.record_withdraw);
        final RecordWithdrawActivity records = launchNext(RecordWithdrawActivity.class);
        // The wait is on the 100.00 record, the last one listed.
        waitFor("the withdrawals", () -> shows(records, "提现金额: 100.00"));
        assertEquals(Arrays.asList("提现金额: 60.00", "提现金额: 50.00", "提现金额: 100.00"),
                textsOf(records.getWindow().getDecorView(), R.id.tv_money_arrived));
        // The states line up with the amounts above: 60.00 is in progress, 50.00 was refused and
        // 100.00 has arrived. This matches the overview's 60.00 in withdrawal and 100.00 paid out.
        assertEquals(Arrays.asList("正在提现", "已驳回", "已到账"), textsOf(records.getWindow().getDecorView(), R.id.money_state));
        assertTrue(shows(records, "2024042200118823"));
        // the refused one's reason opens on tap
        assertFalse(shows(records, "支付宝账号与姓名不一致，请核对后重新申请"));
        // Tapping the expand text reveals the refused record's reason.
        tap(records, "展开");
        assertTrue(shows(records, "支付宝账号与姓名不一致，请核对后重新申请"));

        // The same overview row is clicked again through the kept overview activity.
        click(RewardOverviewTest.section(rewards, "可提现余额"), R.id.consumption_withdraw);
        final RecordDetailActivity detail = launchNext(RecordDetailActivity.class);
        waitFor("the consumption tab", () -> shows(detail, "余额支付订单 2024050500031（绘本 2 本）"));
        // The balance tab loads separately from the consumption tab, so the test waits again for
        // its first entry.
        tap(detail, "余额明细");
        waitFor("the balance tab", () -> shows(detail, "会员奖励 年度阅读会员（398元）"));
        // the balance changes: rewards and commissions in, withdrawals and consumptions out
        assertTrue(shows(detail, "+68.00"));
        assertTrue(shows(detail, "提现到支付宝"));
        assertTrue(shows(detail, "-60.00"));
        assertTrue(shows(detail, "分成 石头汤（2024050200004）"));
    }
}
