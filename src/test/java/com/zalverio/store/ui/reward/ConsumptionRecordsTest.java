package com.zalverio.store.ui.reward;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.order.OrderDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The consumption records. Only the unused RewardActivity and RewardMain2Adapter start this screen,
 * so it is built as they start it (no extras); a record opens its order.
 */
public class ConsumptionRecordsTest extends RewardMineTestBase {

    @Test
    public void listsTheConsumptionsAndOpensAnOrder() {
        signInPromoter();
        final RecordConsumptionActivity a = open(RecordConsumptionActivity.class, null);
        waitFor("the consumptions", () -> shows(a, "余额支付订单 2024050500031（绘本 2 本）"));
        // newest first; the refunded one is marked
        assertEquals(Arrays.asList("余额支付订单 2024050800045（神奇校车）(已退款)", "余额支付订单 2024050500031（绘本 2 本）"),
                textsOf(a.getWindow().getDecorView(), R.id.tv_content));
        assertEquals(Arrays.asList("-20.00", "-32.00"), textsOf(a.getWindow().getDecorView(), R.id.consumption_num));

        tap(a, "2024050500031");
        Intent next = nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7101", next.getStringExtra("order_id"));
    }
}
