/*
 * Starts the partner screen directly and checks the partner names, the count line and a store
 * name. It then clicks a partner's row and checks that WebViewActivity is started with that
 * partner store's address under the server's base URL. The second test deletes the signed-in
 * account's store row from the server before searching. It checks that the failure appears inside
 * the search popup.
 */
package com.zalverio.store.ui.partners;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zalverio.store.R;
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

        // The row is found from the window's decor view, so the store name is matched anywhere on
        // screen.
        row(a.getWindow().getDecorView(), "小鹿绘本馆").performClick();
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The address is the server's base URL plus web/store/ and the store id, 2101 for this
        // partner.
        assertEquals(server.getBaseUrl() + "web/store/2101", next.getStringExtra("it_url"));
    }

    @Test
    public void aFailedSearchShowsInThePopup() {
        signInPromoter();
        PartnerActivity a = start(PartnerActivity.class, null);
        waitFor("partners", () -> shows(a, "promoter_xu"));
        server.store().delete("stores", "user_id", 1002); // the account owns no store now: the search fails

        clickNavRight(a.findViewById(R.id.nbv));
        View search = popup();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText("promoter_xu");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the failure in the popup", () -> shows(search, "加载失败，点击重试"));
        // The failure stays inside the popup, and the list behind it still shows promoter_lv.
        assertTrue(shows(a, "promoter_lv"));
    }
}
