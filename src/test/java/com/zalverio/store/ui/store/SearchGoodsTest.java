/*
 * Opens the search screen from the store's right navigation button, types a term into the search
 * field and fires the IME search action, as the keyboard's search key would, then expects both
 * matching titles and not a third.
 */
package com.zalverio.store.ui.store;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Search the goods from the store's search button. */
public class SearchGoodsTest extends StoreSideTestBase {

    @Test
    public void findsTheGoodsByName() {
        signInPromoter();
        StoreActivity store = BrowseStoreGoodsTest.openStore(this);
        store.findViewById(R.id.iv_navigation_bar_right).performClick();
        Intent next = nextStarted();
        assertEquals(StoreSearchActivity.class.getName(), next.getComponent().getClassName());
        StoreSearchActivity a = start(next);

        EditText field = (EditText) a.findViewById(R.id.et_search);
        field.setText("爸爸");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the results", () -> shows(a, "我爸爸") && shows(a, "小熊和最好的爸爸（有声版）"));
        // The title without the term must be absent, which shows the results are filtered rather
        // than the full goods list.
        assertEquals(false, shows(a, "猜猜我有多爱你"));
    }
}
