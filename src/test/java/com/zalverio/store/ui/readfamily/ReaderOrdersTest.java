/*
 * Taps a reader's row in the readers tab and checks that the app starts the orders screen with
 * that reader's user id. It then starts that intent itself and checks that only that reader's
 * orders are listed.
 */
package com.zalverio.store.ui.readfamily;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;
import com.zalverio.store.ui.order.OrderListFromUserActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The orders of one reader, from the reader's row in the readers list. */
public class ReaderOrdersTest extends StoreSideTestBase {

    @Test
    public void listsTheOrdersOfTheReader() {
        signInPromoter();
        ReadFamilyMainActivity readers = ReadersAndBoundUsersTest.openReaders(this);
        waitFor("readers", () -> shows(ReadersAndBoundUsersTest.tab(readers, ReadFragment.FRAG_READER), "reader_li"));
        // The click goes to the row's item_view, the view that carries the listener, not to the
        // row root.
        row(ReadersAndBoundUsersTest.tab(readers, ReadFragment.FRAG_READER), "reader_li")
                .findViewById(R.id.item_view).performClick();

        // nextStarted returns the intent the click fired without starting it, so it is started by
        // hand with start(next).
        Intent next = nextStarted();
        assertEquals(OrderListFromUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1102", next.getStringExtra("it_user_id"));
        OrderListFromUserActivity a = start(next);
        waitFor("the reader's orders", () -> shows(a, "2024050100003"));
        assertTrue(shows(a, "2024050100007"));
        // Order 2024050100001 is not this reader's, so its absence shows the list is filtered by
        // it_user_id 1102.
        assertFalse(shows(a, "2024050100001"));
    }
}
