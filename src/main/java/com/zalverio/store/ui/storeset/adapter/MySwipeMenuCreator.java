/*
 * Builds each row's swipe menu from the row's view type. Type 1 gets no items, type 2 gets a
 * single red delete item, and any other type matches no case and gets nothing.
 */
package com.zalverio.store.ui.storeset.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.base.basesdk.utils.DensityUtils;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

public class MySwipeMenuCreator implements SwipeMenuCreator {
    /**
     * These values must match what adapters return from getItemViewType; CustomerServiceAdapter
     * returns DELETE_BT for every row.
     */
    public static final int NO_DELETE_BT = 1;   //不显示删除按钮

    public static final int DELETE_BT = 2;   //显示删除按钮
    private Context mContext;

    public MySwipeMenuCreator(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void create(SwipeMenu menu) {
        switch (menu.getViewType()) {
            case NO_DELETE_BT:
                createEmptyMenu(menu);
                break;

            case DELETE_BT:
                createDeleteMenu(menu);
                break;
        }
    }


    /**
     * 不显示编辑和删除
     */
    private void createEmptyMenu(SwipeMenu menu) {
    }

    /**
     * 只显示编辑
     */
    private void createEditMenu(SwipeMenu menu) {
        setEditButton(menu);
    }

    /**
     * 只显示删除
     */
    private void createDeleteMenu(SwipeMenu menu) {
        setDeleteButton(menu);
    }

    private void createEditDeleteMenu(SwipeMenu menu) {
        setEditButton(menu);
        setDeleteButton(menu);
    }

    /**
     * 编辑
     */
    private void setEditButton(SwipeMenu menu) {
        // Gray background, 80dp wide, with the edit label as its title.
        SwipeMenuItem editItem = new SwipeMenuItem(mContext);
        // set item background
        editItem.setBackground(new ColorDrawable(Color.rgb(0x93, 0x93,
                0x93)));
        // set item width
        editItem.setWidth(DimenUtils.dp2px(80));
        // set item title
        editItem.setTitle("编辑");
        menu .addMenuItem(editItem);
    }

    /**
     * 删除
     */
    private void setDeleteButton(SwipeMenu menu) {
        // Red background and the same 80dp width as the edit item, with a white title.
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x33,
                0x33)));
        deleteItem.setWidth(DimenUtils.dp2px(80));
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(mContext.getResources().getColor(R.color.txt_white));
        // The 7sp title size is converted to pixels by DensityUtils before it is passed to the
        // menu item.
        deleteItem.setTitleSize(DensityUtils.sp2px(mContext, 7));
        menu.addMenuItem(deleteItem);
    }
}
