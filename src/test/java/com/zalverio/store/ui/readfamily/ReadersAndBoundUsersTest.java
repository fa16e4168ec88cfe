package com.zalverio.store.ui.readfamily;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store's readers (sorted, searched) and the users bound to it. */
public class ReadersAndBoundUsersTest extends StoreSideTestBase {

    /** The list of the tab (ReadFragment.FRAG_READER or FRAG_BIND_USER). */
    static View tab(ReadFamilyMainActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReadFragment && f.getArguments().getInt("CATEGORY_TYPE") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static ReadFamilyMainActivity openReaders(StoreSideTestBase test) {
        return test.start(ReadFamilyMainActivity.class, null);
    }

    @Test
    public void sortsAndSearchesTheReaders() {
        signInPromoter();
        long opened = SystemClock.uptimeMillis();
        ReadFamilyMainActivity a = openReaders(this);
        View readers = tab(a, ReadFragment.FRAG_READER);
        // the list loads when shown and refreshes once more 300 ms after it is set up (ReadFragment)
        waitFor("readers", () -> shows(readers, "reader_wei") && SystemClock.uptimeMillis() - opened > 400
                && !refreshShown(list(readers)));
        assertTrue(shows(a, "在您的童书馆的会员，共12个"));

        // most orders first: parent01, reader_li and reader_zhou have two each, parent01 the oldest reader
        a.findViewById(R.id.tab_title).performClick();
        ((ListView) popup().findViewById(R.id.sort_listview)).performItemClick(null, 1, 1);
        waitFor("sorted by orders", () -> {
            java.util.List<String> names = textsOf(readers, R.id.name_tv);
            return !names.isEmpty() && names.get(0).equals("parent01");
        });
        assertEquals("订单数", ((android.widget.TextView) a.findViewById(R.id.tab_title)).getText().toString());

        // while the search is open the screen hands every list answer to it
        waitFor("the list to settle", () -> !refreshShown(list(readers)));
        clickNavRight(a.findViewById(R.id.nbv));
        View search = popup();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText("13900001102");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the reader of the phone", () -> shows(search, "reader_li"));
        assertFalse(shows(search, "parent01"));
    }

    @Test
    public void listsTheBoundUsers() {
        signInPromoter();
        ReadFamilyMainActivity a = openReaders(this);
        waitFor("readers", () -> shows(tab(a, ReadFragment.FRAG_READER), "reader_wei"));
        clickText(a.findViewById(R.id.tab_layout_sliding), "绑定用户");
        waitFor("bound users", () -> shows(tab(a, ReadFragment.FRAG_BIND_USER), "bind_han")
                && shows(tab(a, ReadFragment.FRAG_BIND_USER), "bind_jiang"));
        assertFalse(shows(tab(a, ReadFragment.FRAG_BIND_USER), "reader_wei"));
    }
}
