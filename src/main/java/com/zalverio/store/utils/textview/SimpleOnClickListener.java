/*
 * Does nothing when either the link text or the plain text is clicked.
 */
package com.zalverio.store.utils.textview;

public class SimpleOnClickListener implements LinkSpanWrapper.OnClickListener {
    @Override
    public void onClickLinkContent() {

    }

    @Override
    public void onClickContent() {

    }
}
