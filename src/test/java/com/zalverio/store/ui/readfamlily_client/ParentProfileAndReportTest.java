/*
 * Two flows for the parent (1001, role 0) from the mine tab, reached through rl_act_main_mine. One
 * edits the name, WeChat id and WeChat nickname on the personal info screen, waits for that screen
 * to finish, then checks the stored user row and the tab's refreshed name. The other opens the
 * reading report and the shared-course list from the same tab, each taken as the next started
 * activity.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parent's "mine" tab (user, children, promotion commission), the profile edit, the
 * reading report and the shared courses.
 */
public class ParentProfileAndReportTest extends ReadFamilyClientTestBase {

    @Test
    public void editsTheProfileFromTheMineTab() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        // The mine tab's content loads after the switch, so the checks below wait for the texts
        // instead of reading the views at once.
        main.findViewById(R.id.rl_act_main_mine).performClick();
        waitShown(main, "Tom");
        waitShown(main, "39.90");
        assertTrue(shows(main, "13800000001"));

        main.findViewById(R.id.rl_user_info).performClick();
        RFCPersonalInfoActivity profile = follow(RFCPersonalInfoActivity.class);
        waitShown(profile, "我是妈妈");
        ((EditText) profile.findViewById(R.id.et_name)).setText("Lily妈妈");
        ((EditText) profile.findViewById(R.id.et_wechat)).setText("lily_mama");
        ((EditText) profile.findViewById(R.id.et_wechat_nick)).setText("Lily妈");
        profile.findViewById(R.id.btn_confirm).performClick();
        // The screen finishing marks the end of the save; the store is read only after that, so
        // the three field checks see the written row.
        waitFor("the profile saved", profile::isFinishing);
        JsonObject user = server.store().find("users", "user_id", 1001);
        assertEquals("Lily妈妈", user.get("user_name").getAsString());
        assertEquals("lily_mama", user.get("wechat").getAsString());
        assertEquals("Lily妈", user.get("we_nick_name").getAsString());
        waitShown(main, "Lily妈妈");
    }

    @Test
    public void opensTheReadingReportAndTheSharedCourses() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        main.findViewById(R.id.rl_act_main_mine).performClick();
        waitShown(main, "亲子阅读报告");

        main.findViewById(R.id.rl_read_report).performClick();
        RFCReadReportActivity report = follow(RFCReadReportActivity.class);
        waitShown(report, "精选儿歌");
        assertEquals("8", ((android.widget.TextView) report.findViewById(R.id.tv_day_num)).getText().toString());

        // The share row is clicked on main while the report is still open; follow() takes whatever
        // activity that click started next.
        main.findViewById(R.id.rl_share_course).performClick();
        ShareCourseListActivity share = follow(ShareCourseListActivity.class);
        waitShown(share, "2-3岁亲子阅读启蒙课");
        waitShown(share, "已招募：1人");
    }
}
