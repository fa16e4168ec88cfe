/*
 * Holds the two strings that a chapter-title row shows. They are set once by the constructor and
 * read directly as public fields.
 */
package com.zalverio.store.ui.study.adapter.item.part_title;

/**
 * 标题对象
 */
public class PartTitleItem {
    public String partNo; //标题--第几章
    public String partTitle; //标题--标题名称

    public PartTitleItem(String partNo, String partTitle) {
        this.partNo = partNo;
        this.partTitle = partTitle;
    }
}
