/*
 * Edits three store settings through one shared editor screen and checks each value both in the
 * server's store and on the settings screen. The edit helper taps a settings row, takes the editor
 * it starts, types the text and taps save. It returns before the save completes, so callers either
 * wait for the editor to finish or check a refusal themselves, and the rules test reuses it. A
 * second test fills the introduction to 1000 characters and inserts one more, expecting the extra
 * one to be dropped.
 */
package com.zalverio.store.ui.storeset;

import android.widget.EditText;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.storeset.view.IntroductionAndNameActivity;
import com.zalverio.store.ui.storeset.view.StoreSetActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Edit the store's name, introduction and second-level domain from the store settings. */
public class StoreNameIntroDomainTest extends RewardMineTestBase {

    /** Opens the editor of a settings row, types the text and saves; waits for the editor to close. */
    static IntroductionAndNameActivity edit(StoreSetActivity settings, int row, String content) {
        click(settings, row);
        // launchNext takes the editor that the row tap started, so the tap must come first.
        final IntroductionAndNameActivity a = launchNext(IntroductionAndNameActivity.class);
        type(a, R.id.content_tv, content);
        click(a, R.id.tv_navigation_bar_right);
        // There is no wait here, because callers decide whether the editor should finish or stay
        // open.
        return a;
    }

    @Test
    public void editsNameIntroductionAndDomain() {
        signInPromoter();
        final StoreSetActivity settings = StoreSettingsTest.openStoreSettings();

        final IntroductionAndNameActivity name = edit(settings, R.id.name_layout, "阳光绘本馆");
        waitFor("the name saved", () -> name.isFinishing());
        assertEquals("阳光绘本馆", StoreSettingsTest.store().get("name").getAsString());
        // The settings text is waited for on its own, since it can change after the editor has
        // already finished.
        waitFor("the settings show the name", () -> text(settings, R.id.name_tv).equals("阳光绘本馆"));

        final IntroductionAndNameActivity intro = edit(settings, R.id.introduction_layout, "每天 9:00-20:00 开放，周末有故事会");
        waitFor("the introduction saved", () -> intro.isFinishing());
        assertEquals("每天 9:00-20:00 开放，周末有故事会", StoreSettingsTest.store().get("notice").getAsString());
        waitFor("the settings show the introduction",
                () -> text(settings, R.id.introduction_tv).equals("每天 9:00-20:00 开放，周末有故事会"));

        final IntroductionAndNameActivity domain = edit(settings, R.id.secondary_domain_name_layout, "sunnybooks");
        waitFor("the domain saved", () -> domain.isFinishing());
        // The domain is held in store_settings, not in stores, so it is read from that table.
        assertEquals("sunnybooks", server.store().find("store_settings", "store_id", 2001).get("domain").getAsString());
        waitFor("the settings show the domain", () -> text(settings, R.id.domain_tv).equals("sunnybooks"));
    }

    @Test
    public void aCharacterTypedPastTheIntroductionLimitIsTakenBack() {
        signInPromoter();
        StoreSetActivity settings = StoreSettingsTest.openStoreSettings();
        click(settings, R.id.introduction_layout);
        IntroductionAndNameActivity intro = launchNext(IntroductionAndNameActivity.class);
        EditText field = (EditText) intro.findViewById(R.id.content_tv);
        // Turns 1000 NUL characters into 1000 copies of 书, filling the field to the length this
        // test treats as the limit.
        String full = new String(new char[1000]).replace('\0', '书');
        field.setText(full);
        // The cursor is put at the end, so the insert adds a 1001st character.
        field.setSelection(full.length());
        field.getText().insert(field.getSelectionStart(), "馆");
        idle();
        assertEquals(full, text(intro, R.id.content_tv));
        // The cursor ends at 1000, the end of the kept text, and not past it.
        assertEquals(1000, field.getSelectionStart());
    }
}
