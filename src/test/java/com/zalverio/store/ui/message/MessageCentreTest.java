/*
 * Drives the message centre against the test server in one pass. The main screen's message button
 * starts NoticeMessageActivity, the unread list is checked, and one notice row is opened. One of
 * that notice's goods is followed to a web page, then all notices are marked read and the read
 * list is shown. The notice rows in the server store are the state these steps change, in order:
 * first one notice is read, then all of them.
 */
package com.zalverio.store.ui.message;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message centre, from the task centre's message button: the unread notices, reading one (a "new goods"
 * one opens that day's new goods), all read at once, and the read list.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class MessageCentreTest extends StartPathTestBase {

    /**
     * Reads the state of the notice with this id from the server store; the checks below expect 1
     * once a notice is read.
     */
    private static int state(int noticeId) {
        return server.store().find("notices", "id", noticeId).get("state").getAsInt();
    }

    @Test
    public void messageCentre() {
        MainActivity main = enterStoreMain();
        click(main, R.id.rl_msg);
        NoticeMessageActivity messages = launch(awaitStarted(NoticeMessageActivity.class));
        // Three notices show on the unread tab while two others stay hidden until the read list,
        // so the first list holds only unread notices.
        waitFor("the unread notices", () -> shows(messages, "欢迎使用童书馆，完善店铺信息可获得更多曝光。")
                && shows(messages, "新品上架") && shows(messages, "订单通知"));
        assertFalse(shows(messages, "您的提现申请已到账。"));
        assertFalse(shows(messages, "本周课程已更新，请提醒学员按时学习。"));

        // a "new goods" notice: read, and the day's new goods open
        clickRow(messages.findViewById(R.id.recyclerview_frag_category), "新品上架");
        // Clicking the row is what marks notice 3 read on the server, before its goods appear.
        waitFor("the notice to be read", () -> state(3) == 1);
        waitFor("the new goods", () -> shows(messages, "猜猜我有多爱你") && shows(messages, "好饿的毛毛虫"));
        clickRow(messages.findViewById(R.id.rv_message_goods), "猜猜我有多爱你");
        Intent goods = awaitStarted(WebViewActivity.class);
        // The expected link starts with the test server's base URL, so the goods page is served by
        // that same server.
        assertEquals(server.getBaseUrl() + "web/store/2001/goods-3001", goods.getStringExtra("it_url"));
        // Back here closes the goods panel inside the same activity instead of finishing the
        // screen, which the next line checks.
        messages.onBackPressed();
        assertFalse(messages.findViewById(R.id.ll_message_goods).isShown());

        // all read
        find(messages.findViewById(R.id.nbv), "全部已读").performClick();
        awaitToast("已全部标为已读");
        // Every notice of user 1002 on the server must be read, not only the ones the list showed.
        for (JsonObject n : server.store().findAll("notices", "user_id", 1002)) {
            assertEquals(1, n.get("state").getAsInt());
        }
        waitFor("the unread list to empty", () -> !shows(messages, "欢迎使用童书馆，完善店铺信息可获得更多曝光。"));

        // The read tab lists both the notice that was read before and the ones read all at once.
        click(messages, R.id.rb_notice_read);
        waitFor("the read notices", () -> shows(messages, "您的提现申请已到账。") && shows(messages, "欢迎使用童书馆，完善店铺信息可获得更多曝光。"));
        assertTrue(shows(messages, "团购《猜猜我有多爱你》已成团。"));
    }
}
