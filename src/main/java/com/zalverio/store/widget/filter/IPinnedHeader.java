package com.zalverio.store.widget.filter;

import android.view.View;

/**
 * Interface to a pinned header view, or rather a header view that can be
 * "pushed up" by the next section header coming along. To make use of this
 * interface, the adapter must do 2 things:
 * <p>
 * (1) in getView() for a header view, it should call configureHeader() on the
 * ListView
 * <p>
 * (2) it should implement getPinnedHeaderState() to let the ListView know
 * whether to create a pinned header view for a particular partition
 */

public interface IPinnedHeader {

    /**
     * Non-pinned state = view is not a pinned header for the parent ListView --
     * it should be rendered in its usual location, as opposed to pinned at top
     * or stuck at bottom
     */
    int PINNED_HEADER_GONE = 0;

    /**
     * Visible state = view may be drawn at the top of the screen.
     */
    int PINNED_HEADER_VISIBLE = 1;

    /**
     * Pushed-up state = view may be drawn translated upwards, though not
     * off-screen. This is used when the next section header approaches the top
     * of the screen, and gives it a "pushing" effect.
     */
    int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Returns PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE or PINNED_HEADER_PUSHED_UP for the first
     * visible position. The list decides from this value alone whether to draw the header at the
     * top, push it upward, or hide it.
     */
    int getPinnedHeaderState(int position);

    /**
     * Configures the pinned header view to match the first visible list item.
     *
     * @param header the pinned header view.
     * @param position the position of the first visible list item.
     */
    void configurePinnedHeader(View header, int position);
}
