package com.baoyz.swipemenulistview;

/**
 * Stand-in for SwipeMenuListView's menu builder (com.baoyz.swipemenulistview): fills the menu of a
 * row (menu.getViewType() tells which kind of row).
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
