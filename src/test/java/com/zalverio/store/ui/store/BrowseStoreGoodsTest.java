/*
 * Opens the store screen and waits for both pager pages, all goods and new goods. It then picks a
 * category from the title strip and a sort from the popup, and checks the all page's names in
 * order. page and openStore are static so other tests can reuse them.
 */
package com.zalverio.store.ui.store;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Browse the store goods (All / New), sort them and filter them by category. */
public class BrowseStoreGoodsTest extends StoreSideTestBase {

    /** The page of the store's pager that lists the given type (StoreFragment.ALL or NEW). */
    static View page(StoreActivity a, String type) {
        // Finds the StoreFragment whose "type" argument matches and returns its view. It throws
        // AssertionError if no page of that type exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type + " page");
    }

    static StoreActivity openStore(StoreSideTestBase test) {
        return test.start(StoreActivity.class, null);
    }

    @Test
    public void browsesSortsAndFiltersTheGoods() {
        signInPromoter();
        StoreActivity a = openStore(this);
        waitFor("all goods", () -> shows(page(a, StoreFragment.ALL), "猜猜我有多爱你"));
        waitFor("new goods", () -> shows(page(a, StoreFragment.NEW), "神奇校车（全12册）"));
        // A goods shown on the all page but absent from the new page shows that the two pages list
        // different sets.
        assertFalse(shows(page(a, StoreFragment.NEW), "好饿的毛毛虫"));

        // the 6-12 category, then retail price low to high
        waitFor("categories", () -> shows(a, "6-12岁"));
        find(a.findViewById(R.id.title_recyclerview), "6-12岁").performClick();
        // The wait lasts until a goods outside the category drops from the all page, which marks
        // the filtered load.
        waitFor("the 6-12 goods", () -> !shows(page(a, StoreFragment.ALL), "猜猜我有多爱你"));
        a.findViewById(R.id.type_tv).performClick();
        ListView sorts = (ListView) popup().findViewById(R.id.sort_listview);
        // Position 2 of the sort popup is the retail-price sort.
        sorts.performItemClick(null, 2, 2);
        // Both the count of 4 and the first name are checked, since the list can briefly show the
        // filtered goods in their old order.
        waitFor("sorted by price", () -> textsOf(page(a, StoreFragment.ALL), R.id.title_name).size() == 4
                && textsOf(page(a, StoreFragment.ALL), R.id.title_name).get(0).equals("花婆婆"));
        assertEquals(Arrays.asList("花婆婆", "石头汤", "野兽国", "神奇校车（全12册）"),
                textsOf(page(a, StoreFragment.ALL), R.id.title_name));
        // After sorting, the sort button shows the chosen sort's label.
        assertEquals("零售价", ((android.widget.TextView) a.findViewById(R.id.type_tv)).getText().toString());
    }
}
