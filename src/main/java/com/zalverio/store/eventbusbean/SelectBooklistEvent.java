/*
 * Pairs a booklist type string with one booklist entry from the booklist response; both public
 * fields are stored as passed, with no null checks.
 */
package com.zalverio.store.eventbusbean;

import com.base.basesdk.data.response.main.BooklistResponse;

public class SelectBooklistEvent {
    public String booklist_type;
    public BooklistResponse.Booklist mBooklist;

    public SelectBooklistEvent(String booklist_type, BooklistResponse.Booklist mBooklist) {
        this.booklist_type = booklist_type;
        this.mBooklist = mBooklist;
    }
}
