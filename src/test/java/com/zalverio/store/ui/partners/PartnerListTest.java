package com.zalverio.store.ui.partners;

import android.content.Intent;

import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store's partners (nothing in the app starts the screen); a partner opens its store. */
public class PartnerListTest extends StoreSideTestBase {

    @Test
    public void listsThePartners() {
        signInPromoter();
        PartnerActivity a = start(PartnerActivity.class, null);
        waitFor("partners", () -> shows(a, "promoter_xu") && shows(a, "promoter_lv"));
        assertTrue(shows(a, "您已拥有3个推广伙伴"));
        assertTrue(shows(a, "橡树童书屋"));

        row(a.getWindow().getDecorView(), "小鹿绘本馆").performClick();
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "web/store/2101", next.getStringExtra("it_url"));
    }
}
