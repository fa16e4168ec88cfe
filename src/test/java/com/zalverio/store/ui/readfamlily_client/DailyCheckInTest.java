/*
 * Checks in the selected child for today from the course home's notification row. The calendar
 * starts at 5 days; after the tap, a card dated today for baby 3001 must be stored, the count must
 * read 6 and the confirm button must be disabled.
 */
package com.zalverio.store.ui.readfamlily_client;

import com.google.gson.JsonObject;
import com.zalverio.store.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * From the course home the parent opens the check-in calendar and checks in for today's
 * finished lesson.
 */
public class DailyCheckInTest extends ReadFamilyClientTestBase {

    @Test
    public void checksInForToday() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        waitShown(main, "未打卡");
        main.findViewById(R.id.rl_notification).performClick();
        RFCCardActivity card = follow(RFCCardActivity.class);
        waitShown(card, "我要打卡");
        waitShown(card, "5天");

        tap(card, "我要打卡");
        waitFor("the check-in", () -> "打卡成功".equals(toast()));
        // Today's key is built as yyyy-MM-dd with Locale.US digits, so it matches the text the
        // rfc_cards date column is compared against.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonObject stored = server.store().find("rfc_cards", "date", today);
        assertEquals(3001, stored.get("baby_id").getAsInt());
        waitShown(card, "6天");
        assertEquals("已打卡", ((android.widget.TextView) card.findViewById(R.id.btn_confirm)).getText().toString());
        assertFalse(card.findViewById(R.id.btn_confirm).isEnabled());
    }
}
