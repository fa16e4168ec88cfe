/*
 * Hosts ActivitiesMainFragment in FragmentHostActivity and checks both of its pager tabs against
 * the server's seed data. The hot tab lists three activities, and tapping one starts
 * WebViewActivity with the article's URL and title as extras. Moving the pager to its second page
 * and taking that page's fragment from the adapter then reveals the joined list. That list holds
 * one of the hot activities but not another.
 */
package com.zalverio.store.ui.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The activities page (ActivitiesMainFragment, which no screen hosts, in a plain screen
 * of the app's kind): the hot activities open their page; the joined tab lists the user's activities.
 */
public class HotAndJoinedActivitiesTest extends CircleStudyTestBase {

    @Test
    public void listsHotAndJoinedActivities() {
        signInAs(CLUB_OWNER);
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so it is in place before the waits below
        // look for its views.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ActivitiesMainFragment()).commitNow();
        waitFor("the hot tab", () -> host.findViewById(R.id.recyclerview_frag_category) != null);
        RecyclerView hot = (RecyclerView) host.findViewById(R.id.recyclerview_frag_category);
        waitFor("the hot activities", () -> listShows(hot, "六一亲子阅读节") && listShows(hot, "暑期共读计划"));
        assertTrue(listShows(hot, "春季绘本市集"));

        clickRow(hot, "六一亲子阅读节");
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the URL's ending is checked, so the host part of the address is left free.
        assertTrue(page.getStringExtra("it_url").endsWith("web/articles/1"));
        assertEquals("六一亲子阅读节", page.getStringExtra("it_title"));

        ViewPager pages = (ViewPager) host.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        // The fragment comes from the pager's own adapter; its view may not exist yet, hence the
        // getView check in the wait before joinedList is used.
        Fragment joined = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        waitFor("the joined activities", () -> joined.getView() != null && listShows(joinedList(joined), "六一亲子阅读节"));
        assertFalse(listShows(joinedList(joined), "暑期共读计划"));
    }

    private static RecyclerView joinedList(Fragment joined) {
        // Dereferences getView without a null check, so callers must first make sure the fragment
        // has a view.
        return (RecyclerView) joined.getView().findViewById(R.id.recyclerview_frag_category);
    }
}
