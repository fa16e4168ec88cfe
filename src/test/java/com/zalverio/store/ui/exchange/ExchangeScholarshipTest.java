package com.zalverio.store.ui.exchange;

import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The scholarship store (never started in the app; built with no extras): the promoter exchanges
 * scholarships for a picture book, to the default address, and sees it in the exchange record.
 */
public class ExchangeScholarshipTest extends TaskCollegeTestBase {

    @Test
    public void exchangesScholarshipsForGoods() {
        signInAs(PROMOTER);
        // the promoter's home (the store main screen) has fetched the promoter's level and balance
        final MainActivity main = openMain();
        waitFor("the home tab", () -> shows(main, "如何陪孩子读绘本"));
        final ExchangeStoreActivity store = open(ExchangeStoreActivity.class, null);
        waitFor("the goods", () -> shows(store, "《好饿的毛毛虫》精装绘本"));
        waitFor("the balance", () -> shows(store, "奖学金 "));
        clickInRow(store, "《好饿的毛毛虫》精装绘本", R.id.tv_ex_btn);

        final ExchangeOrderActivity order = launchNext(ExchangeOrderActivity.class);
        waitFor("the default address", () -> shows(order, "阅读路 1 号阳光童书馆"));
        click(order, R.id.tv_change_btn);
        waitFor("the exchange", () -> server.store().findAll("exchange_orders", "user_id", PROMOTER).size() == 1);
        assertEquals(19, server.store().find("exchange_goods", "exchange_id", 1).get("goods_number").getAsInt());

        final ExchangeResultActivity result = launchNext(ExchangeResultActivity.class);
        click(result, R.id.btn_next);
        final ExchangeRecordActivity record = launchNext(ExchangeRecordActivity.class);
        waitFor("the record", () -> shows(record, "《好饿的毛毛虫》精装绘本"));
    }
}
