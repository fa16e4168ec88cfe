/*
 * Covers the edge cases of the goods lists: a blank search, a search with no match, paging the
 * all-goods list to its end, and a refused request that shows the error page. The fragment helper
 * finds a page of the store's pager by the type argument that each StoreFragment carries. The
 * paging and error tests use it together with the shared list, scroll and toast helpers.
 */
package com.zalverio.store.ui.store;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the goods lists: empty and fruitless searches, paging to the end, a failed request. */
public class StoreGoodsRulesTest extends StoreSideTestBase {

    /**
     * Scans the activity's attached fragments for the StoreFragment whose type argument equals the
     * given type. It throws an AssertionError instead of returning null, so callers can chain on
     * the result.
     */
    static StoreFragment fragment(android.support.v4.app.FragmentActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // type.equals comes first, so a missing type key compares false instead of throwing.
            if (f instanceof StoreFragment && type.equals(f.getArguments().getString("type"))) {
                return (StoreFragment) f;
            }
        }
        throw new AssertionError("no " + type + " page");
    }

    @Test
    public void anEmptySearchSendsNothingAndAFruitlessOneSaysSo() {
        signInPromoter();
        StoreSearchActivity a = start(StoreSearchActivity.class, null);
        EditText field = (EditText) a.findViewById(R.id.et_search);
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The condition holds at once, so this step only lets the wait run before the pager is
        // checked.
        waitFor("nothing", () -> true);
        // Text made only of spaces counts as empty, so the result pager stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.viewpager).getVisibility());

        field.setText("恐龙");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the empty result", () -> shows(a, "抱歉，未找到相关商品"));
        assertFalse(shows(a, "猜猜我有多爱你"));
    }

    @Test
    public void pagesToTheLastGoods() {
        signInPromoter();
        StoreActivity a = BrowseStoreGoodsTest.openStore(this);
        StoreFragment all = fragment(a, StoreFragment.ALL);
        waitFor("the first page", () -> shows(all.getView(), "猜猜我有多爱你"));
        // ten of the twelve goods, newest first: the two oldest are on page 2
        assertFalse(shows(all.getView(), "花婆婆"));
        LRecyclerView list = list(all.getView());
        // Each scroll to the end asks for the next page. The second one comes after the last page
        // and leaves the footer in its TheEnd state.
        scrolledToTheEnd(list);
        waitFor("the last page", () -> shows(all.getView(), "好饿的毛毛虫") && shows(all.getView(), "花婆婆"));
        scrolledToTheEnd(list);
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(list));
        // Later pages are appended, so the first page's goods stay in the list after paging.
        assertTrue(shows(all.getView(), "猜猜我有多爱你"));
    }

    @Test
    public void aFailedRequestShowsTheErrorPage() {
        // parent01 owns no store, so the goods of "their" store are refused
        signInAs("1001");
        StoreActivity a = BrowseStoreGoodsTest.openStore(this);
        String error = RuntimeEnvironment.getApplication().getString(R.string.basesdk_error_content);
        // The error text is read from the string resource, so the check follows whatever that
        // resource holds.
        waitFor("the error page", () -> shows(fragment(a, StoreFragment.ALL).getView(), error));
        assertEquals("This account owns no store", toast());
    }
}
