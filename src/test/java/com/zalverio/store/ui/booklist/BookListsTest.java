/*
 * Exercises the book list screen's two tabs, each a BookListFragment told apart by its
 * booklist_type argument, against the server's seed for store 2001. One official list is
 * recommended to the home page and must then appear among the store's shown lists. An own list is
 * deleted after confirming and disappears from the server and the tab, while another own list
 * stays. An official list is shared as a QR card that names only that list.
 */
package com.zalverio.store.ui.booklist;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;
import com.zalverio.store.ui.share.QRcodeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The official and own book lists; recommend one to the store's home page, delete one, share one. */
public class BookListsTest extends StoreSideTestBase {

    /**
     * Finds the tab by its argument rather than its position and returns the fragment's view; a
     * missing tab fails the test at once instead of returning null.
     */
    static View tab(BooklistActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookListFragment && type.equals(f.getArguments().getString("booklist_type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static boolean shown(String booklistId) {
        // Scans every show record of store 2001 and compares booklist ids as strings.
        for (com.google.gson.JsonObject s : server.store().findAll("store_booklist_shows", "store_id", "2001")) {
            if (s.get("booklist_id").getAsString().equals(booklistId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void recommendsDeletesAndSharesBookLists() {
        signInPromoter();
        BooklistActivity a = start(BooklistActivity.class, null);
        waitFor("official lists", () -> shows(tab(a, BookListFragment.ZALVERIO_BOOKLIST), "官方书单：入园准备"));
        waitFor("own lists", () -> shows(tab(a, BookListFragment.MINE_BOOKLIST), "阳光馆长推荐：亲子共读"));
        // An already recommended official list shows the cancel label, unlike the one recommended
        // below, which starts with the recommend label.
        assertTrue(shows(row(tab(a, BookListFragment.ZALVERIO_BOOKLIST), "官方书单：0-3岁启蒙绘本"), "取消推荐"));

        View recommend = row(tab(a, BookListFragment.ZALVERIO_BOOKLIST), "官方书单：入园准备").findViewById(R.id.recommended_tv);
        assertTrue(shows(recommend, "推荐到首页"));
        recommend.performClick();
        waitFor("recommended", () -> "推荐成功".equals(toast()));
        assertTrue(shown("4002"));

        row(tab(a, BookListFragment.MINE_BOOKLIST), "阳光馆长推荐：亲子共读").findViewById(R.id.delete_tv).performClick();
        clickText(dialog(), "确定");
        waitFor("deleted", () -> !shows(tab(a, BookListFragment.MINE_BOOKLIST), "阳光馆长推荐：亲子共读"));
        // The deleted row is gone from the server, not only hidden from the tab.
        assertNull(server.store().find("store_booklists", "id", "4102"));
        assertTrue(shows(tab(a, BookListFragment.MINE_BOOKLIST), "阳光馆长推荐：睡前故事"));

        row(tab(a, BookListFragment.ZALVERIO_BOOKLIST), "官方书单：情绪管理").findViewById(R.id.share_tv).performClick();
        popup().findViewById(R.id.tv_QRcode_store).performClick();
        Intent next = nextStarted();
        assertEquals(QRcodeActivity.class.getName(), next.getComponent().getClassName());
        QRcodeActivity card = start(next);
        assertTrue(shows(card, "分享书单二维码"));
        assertTrue(shows(card, "官方书单：情绪管理"));
        // The card names only the shared list and no other official list.
        assertFalse(shows(card, "官方书单：入园准备"));
    }
}
