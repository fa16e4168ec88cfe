package com.zalverio.store.ui.task;


import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * From the dashboard the promoter opens the level screen (level, scores, level table), the credit
 * records and the official rules.
 */
public class PromoterLevelAndRecordsTest extends TaskCollegeTestBase {

    @Test
    public void showsLevelCreditRecordsAndRules() {
        signInToTheStore(PROMOTER);
        MainActivity main = openMain();
        waitFor("the home tab", () -> shows(main, "如何陪孩子读绘本"));
        click(main, R.id.rl_act_main_mine);
        waitFor("the promoter level", () -> shows(main, "LV3"));
        click(main, R.id.rl_degree);

        final DegreeActivity degree = launchNext(DegreeActivity.class);
        waitFor("the level", () -> shows(degree, "lv3"));
        assertTrue(shows(degree, "20000")); // the level table (stub/level.json), level 4's sales

        click(degree, R.id.rl_share);
        final UserRecordActivity records = launchNext(UserRecordActivity.class);
        waitFor("the credit records", () -> shows(records, "分享今日书单海报") && shows(records, "+5学分"));

        tap(degree, "规则");
        final RuleActivity rules = launchNext(RuleActivity.class);
        waitFor("the level rules", () -> html(rules.findViewById(R.id.webview)).contains("推广人等级规则"));
    }
}
