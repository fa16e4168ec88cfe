/*
 * Holds the header row's two display strings, the part count and the study time, as public fields
 * set once by the constructor.
 */
package com.zalverio.store.ui.study.adapter.item.top_title;

//顶部标题对象
public class TopTitleItem {
    public String partCount; //顶部标题--总共几题
    public String studyTime; //顶部标题--学习时间

    public TopTitleItem(String partCount, String studyTime) {
        this.partCount = partCount;
        this.studyTime = studyTime;
    }
}
