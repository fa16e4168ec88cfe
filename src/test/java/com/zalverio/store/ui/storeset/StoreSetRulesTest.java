/*
 * Tests two refusals on the store settings editor: a name the server reports as taken, and a
 * domain the client rejects before sending. Both use the shared edit helper, which returns without
 * waiting. Each then checks that the editor stays open and that the stored value is unchanged.
 */
package com.zalverio.store.ui.storeset;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.storeset.view.IntroductionAndNameActivity;
import com.zalverio.store.ui.storeset.view.StoreSetActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules the store settings rest on: a name another store has, a domain of the wrong form. */
public class StoreSetRulesTest extends RewardMineTestBase {

    @Test
    public void aNameAnotherStoreHasIsRefused() {
        signInPromoter();
        StoreSetActivity settings = StoreSettingsTest.openStoreSettings();
        final IntroductionAndNameActivity a = StoreNameIntroDomainTest.edit(settings, R.id.name_layout, "frozen store");
        // The refusal is known from the server's toast, and the editor must still be open after
        // it.
        waitFor("the server's answer", () -> "该店铺名称已被使用".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals("Sunny Picture Book Library", StoreSettingsTest.store().get("name").getAsString());
        assertEquals("Sunny Picture Book Library", text(settings, R.id.name_tv));
    }

    @Test
    public void aDomainOfTheWrongFormIsNotSent() {
        signInPromoter();
        StoreSetActivity settings = StoreSettingsTest.openStoreSettings();
        IntroductionAndNameActivity a = StoreNameIntroDomainTest.edit(settings, R.id.secondary_domain_name_layout, "ab");
        // The toast is read right after the save tap with no wait, so the rejection must come
        // without a server round trip.
        assertEquals("域名不符合规则", toast());
        assertFalse(a.isFinishing());
        // The settings row has no domain key at all, which shows nothing was written.
        assertFalse(server.store().find("store_settings", "store_id", 2001).has("domain"));
    }
}
