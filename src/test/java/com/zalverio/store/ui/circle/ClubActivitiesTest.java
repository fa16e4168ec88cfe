/*
 * Tests the club owner's activity screens against the server's seed, each starting from
 * ActivitiesActivity once its two seed activities are listed. The unpublished activity with id 2
 * is previewed and published, edited with a new address, and deleted. The running 21天亲子阅读打卡
 * supplies statistics, sign-ups and check-ins. Each change is checked first in the server's
 * club_activities row and then in the list, which must refresh while it stays open beneath the
 * screens launched from it.
 */
package com.zalverio.store.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;
import com.zalverio.store.ui.storeset.view.AddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club's activities: an unpublished one previewed and published from the preview, one
 * edited with a new address, a running one's statistics with its sign-ups and check-ins, one
 * deleted.
 */
public class ClubActivitiesTest extends CircleStudyTestBase {

    private ActivitiesActivity openActivities() {
        ActivitiesActivity activities = launch(new Intent(RuntimeEnvironment.getApplication(), ActivitiesActivity.class));
        // Both seed activities must be listed before a row is tapped.
        waitFor("the club's activities", () -> listShows(list(activities), "21天亲子阅读打卡") && listShows(list(activities), "周末绘本故事会"));
        return activities;
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview_frag_category);
    }

    @Test
    public void previewsAndPublishesAnActivity() {
        signInAs(CLUB_OWNER);
        ActivitiesActivity activities = openActivities();
        assertTrue(shows(row(list(activities), "周末绘本故事会"), "未发布"));
        click(row(list(activities), "周末绘本故事会").findViewById(R.id.root_view));
        Intent previewIntent = nextStarted();
        // The row's click passes the activity id in data_key. The default of -1 makes a missing
        // extra fail against the expected 2.
        assertEquals(2, previewIntent.getIntExtra("data_key", -1));
        ActivitiesPreviewActivity preview = launch(previewIntent);
        tapTitleRight(preview);
        // Publishing from the preview needs a confirmation in a dialog.
        tapInDialog("确定");
        // is_open turning to 1 on the server is taken as published. The card's label then changes
        // from 未发布 to 未开始.
        waitFor("published", () -> server.store().find("club_activities", "activity_id", 2).get("is_open").getAsInt() == 1);
        // The preview closes itself after publishing, and the list underneath must then show the
        // new state.
        waitFor("the preview closed", preview::isFinishing);
        waitFor("the card's state", () -> shows(row(list(activities), "周末绘本故事会"), "未开始"));
    }

    @Test
    public void editsAnActivitysNameAndAddress() {
        signInAs(CLUB_OWNER);
        ActivitiesActivity activities = openActivities();
        // Edit is reached through the row's 修改 action rather than a click on the row, which opens
        // the preview instead.
        tap(row(list(activities), "周末绘本故事会"), "修改");
        CreateAndEditActivitiesActivity form = launch(nextStarted());
        EditText name = (EditText) form.findViewById(R.id.activities_name_et);
        waitFor("the activity", () -> "周末绘本故事会".equals(name.getText().toString()));
        // The saved seed address is shown before any change, proving the form loaded the activity.
        assertTrue(shows(form, "文三路100号阳光绘本馆二楼"));
        name.setText("周末绘本故事会（第二场）");
        tap(form, "活动地点");
        Intent chooseAddress = nextStarted();
        assertEquals(AddressActivity.class.getName(), chooseAddress.getComponent().getClassName());
        // The POI carries the place name and street plus province and city, the fields an address
        // result brings back.
        PoiItem poi = new PoiItem("B0001", new LatLonPoint(30.2741, 120.1551), "西湖文化广场", "中山北路");
        poi.setProvinceName("浙江省");
        poi.setCityName("杭州市");
        // The result extras use the keys the form reads for the POI, the place name and the detail
        // line.
        shadowOf(form).receiveResult(chooseAddress, Activity.RESULT_OK, new Intent()
                .putExtra("position_address", poi).putExtra("location_addrss", "西湖文化广场").putExtra("detailed_address", "3号楼"));
        // The form shows place name and detail joined with no separator: 西湖文化广场 followed by 3号楼.
        assertTrue(shows(form, "西湖文化广场3号楼"));
        tapTitleRight(form);
        waitFor("the saved activity", () -> "周末绘本故事会（第二场）".equals(
                server.store().find("club_activities", "activity_id", 2).get("title").getAsString()));
        JsonObject saved = server.store().find("club_activities", "activity_id", 2);
        // The place name and the detail line are stored in separate fields, address and
        // address_detail, although the form shows them joined.
        assertEquals("西湖文化广场", saved.get("address").getAsString());
        assertEquals("3号楼", saved.get("address_detail").getAsString());
        waitFor("the list refreshed", () -> listShows(list(activities), "周末绘本故事会（第二场）"));
    }

    @Test
    public void showsStatisticsSignUpsAndCheckIns() {
        signInAs(CLUB_OWNER);
        ActivitiesActivity activities = openActivities();
        tap(row(list(activities), "21天亲子阅读打卡"), "活动数据");
        ActivitiesStatisticalActivity statistics = launch(nextStarted());
        // The wait only needs some text 2 and some text 3 somewhere on the screen, without tying
        // either number to a particular total.
        waitFor("the numbers", () -> shows(statistics, "2") && shows(statistics, "3"));

        tap(statistics, "累计报名");
        // Each statistic opens its own list screen, launched from the statistics screen that stays
        // open.
        SignUpActivity signUps = launch(nextStarted());
        waitFor("the sign-ups", () -> listShows(list(signUps), "parent01") && listShows(list(signUps), "wxparent01"));

        tap(statistics, "累计打卡");
        ClickInActivity checkIns = launch(nextStarted());
        // Check-ins are matched by their full text, each beginning with the activity's topic tag.
        waitFor("the check-ins", () -> listShows(list(checkIns), "#21天亲子阅读打卡#今天读了《猜猜我有多爱你》，宝宝很喜欢。")
                && listShows(list(checkIns), "#21天亲子阅读打卡#和爸爸一起读了《好饿的毛毛虫》。"));
    }

    @Test
    public void deletesAnActivity() {
        signInAs(CLUB_OWNER);
        ActivitiesActivity activities = openActivities();
        tap(row(list(activities), "周末绘本故事会"), "删除");
        // Deleting also needs a confirmation in a dialog.
        tapInDialog("确定");
        waitFor("deleted", () -> server.store().find("club_activities", "activity_id", 2) == null);
        waitFor("the card gone", () -> !listShows(list(activities), "周末绘本故事会"));
        // The other activity is still listed, so only the chosen card was removed.
        assertTrue(listShows(list(activities), "21天亲子阅读打卡"));
    }
}
