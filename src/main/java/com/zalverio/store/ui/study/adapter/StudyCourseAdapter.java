/*
 * Holds a mixed list of untyped Objects for a course screen and defines the integer row-type
 * codes, all distinct values from 0 to 16. The helper methods change mDatas and pair each change
 * with RecyclerView notifications. After an insert or removal they also mark every row from the
 * change point to the end as changed, so shifted rows rebind.
 */
package com.zalverio.store.ui.study.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Desc: 图文混合 item adapter
 */

public class StudyCourseAdapter extends MultiItemTypeAdapter<Object> {
    public static final int BLANK = 0;
    public static final int TEXT_LEFT = 1;
    public static final int TEXT_RIGHT = 2;

    public static final int IMAGE = 3;
    public static final int AUDIO = 4;
    public static final int IMAGE_AUDIO = 5;
    public static final int VIDEO = 6;

    public static final int GO_RECORD = 7;
    public static final int GO_TEST = 8;
    public static final int GO_SURVEY = 9;
    public static final int GO_CLOCK_IN = 11;

    public static final int ONE_ANSWER_OPTION = 10;         // 单项选择题
    public static final int ONE_ANSWER_QUIZ = 12;           // 单项判断题
    public static final int MULTI_ANSWER_QUIZ = 13;         // 多选选择题

    public static final int TOP_TITLE = 14;                 // 每个新章节首位的头部
    public static final int PART_TITLE = 15;

    public static final int AUDIO_NEW = 16;                 // 新的录音


    public StudyCourseAdapter(Context context, List<Object> datas) {
        super(context, datas);
    }

    /**
     *  添加多项
     * @param insertList
     * @param positionStart
     */
    public void insertItems(@NonNull List<Object> insertList, @IntRange(from = 0) int positionStart) {
        // Null or empty input returns before any notification; positionStart must be between 0 and
        // the current size for addAll to accept it.
        if (mDatas == null || insertList == null || insertList.isEmpty()) {
            return;
        }
        notifyItemRangeInserted(positionStart, insertList.size());
        mDatas.addAll(positionStart, insertList);

        // For example, inserting 2 items at position 3 into a list of 10 leaves 12 rows and marks
        // rows 3 to 11 as changed.
        notifyItemRangeChanged(positionStart, getItemCount() - positionStart);
    }

    public void insertItems(@NonNull List<Object> insertList) {
        if (mDatas == null) {
            return;
        }
        insertItems(insertList, mDatas.size());
    }

    public void insertItem(@NonNull Object t, @IntRange(from = 0) int positionStart) {
        if (mDatas == null || t == null) {
            return;
        }
        notifyItemInserted(positionStart);
        mDatas.add(positionStart, t);
        notifyItemRangeChanged(positionStart, getItemCount() - positionStart);
    }

    public void insertItem(@NonNull Object t) {
        if (mDatas == null) {
            return;
        }
        insertItem(t, mDatas.size());
    }

    /**
     * Set a new data.
     *
     * @param list the new data.
     */
    public void replaceData(@NonNull List<Object> list) {
        // The call is ignored while the adapter has no list; otherwise the given list becomes
        // mDatas itself, not a copy, so later changes made to that list appear in the adapter.
        if (null == mDatas) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    public void updateItems(@IntRange(from = 0) int positionStart, @IntRange(from = 0) int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void updateAll() {
        if (mDatas == null) {
            return;
        }
        updateItems(0, mDatas.size());
    }

    public void removeItem(@IntRange(from = 0) int positionStart) {
        // Negative positions are ignored; positionStart must also be below the current size for
        // List.remove to succeed.
        if (mDatas == null || mDatas.isEmpty() || positionStart <= -1) {
            return;
        }
        notifyItemRemoved(positionStart);
        mDatas.remove(positionStart);
        // For example, removing position 4 from 10 rows leaves 9 and marks rows 4 to 8 as changed,
        // so the rows that moved up rebind with their new positions.
        notifyItemRangeChanged(positionStart, getItemCount() - positionStart);
    }

    public void removeAll() {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        notifyItemRangeRemoved(0, getItemCount());
        mDatas.clear();
        notifyItemRangeChanged(0, getItemCount());
    }
}
