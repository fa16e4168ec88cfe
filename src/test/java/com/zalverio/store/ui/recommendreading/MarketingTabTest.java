/*
 * Opens the store main screen, switches to the marketing tab and reaches its view through the
 * visible PromoteFragment, then waits for the banners, the hot activities and the guessed likes.
 * From the tab it follows two links. The information entry's intent must carry the activity_msg
 * category, and its list must hold only that category's articles. The hot activities header leads
 * to the full list, which shows all three states.
 */
package com.zalverio.store.ui.recommendreading;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.activities.ActivitiesListActivity;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The store main screen's marketing tab: the banners, the hot activities and the guessed likes, an article
 * category's list and the full activity list.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class MarketingTabTest extends StartPathTestBase {

    /**
     * Returns the view of the first PromoteFragment that is visible, or null while none is added
     * and shown yet; the wait in the test polls until it stops being null.
     */
    private static View marketingTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PromoteFragment && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void marketingTab() {
        MainActivity main = enterStoreMain();
        click(main, R.id.rl_act_main_active);
        waitFor("the marketing tab", () -> marketingTab(main) != null);
        View tab = marketingTab(main);

        // the two banners of the "u" place, one dot each
        waitFor("the banners", () -> ((ViewGroup) tab.findViewById(R.id.indicator)).getChildCount() == 2);
        waitFor("the hot activities and the guessed likes",
                () -> shows(tab, "热门活动") && shows(tab, "六一亲子阅读节") && shows(tab, "猜你喜欢"));

        // an article category
        click(main, R.id.layout_activity_information);
        // awaitStarted yields the intent without launching it, so the category extra is checked
        // before launch builds the list screen.
        Intent articles = awaitStarted(ArticlesTypeActivity.class);
        assertEquals("activity_msg", articles.getStringExtra("it_article_ename"));
        ArticlesTypeActivity list = launch(articles);
        waitFor("the category's articles", () -> shows(list, "六一亲子阅读节开始报名") && shows(list, "暑期共读计划招募推广人"));
        assertFalse(shows(list, "如何陪孩子读绘本"));

        // all activities, from the hot activities' header
        View header = find(tab, "热门活动");
        assertNotNull(header);
        ((View) header.getParent()).performClick();
        ActivitiesListActivity activities = launch(awaitStarted(ActivitiesListActivity.class));
        waitFor("the activities", () -> shows(activities, "六一亲子阅读节") && shows(activities, "暑期共读计划")
                && shows(activities, "春季绘本市集"));
        assertTrue(shows(activities, "进行中") && shows(activities, "未开启") && shows(activities, "已结束"));
    }
}
