/*
 * Draws the section letters of a grouped list as evenly spaced rows and turns the y position of a
 * touch into a section index. setData supplies the list items and the positions of the section
 * header rows; each letter is read from the item at its header position. Down and move events call
 * filterListItem, which notifies the filter only when the touched section changes. Lifting the
 * finger clears the highlight.
 */
package com.zalverio.store.widget.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.base.basesdk.data.response.mineResponse.CountryCode;

import java.util.ArrayList;

/**
 * 字母索引条：竖排显示各分组的索引字母，按下或滑过某个字母时通知 IIndexBarFilter
 * （通常是 PinnedHeaderListView）跳到该分组。
 */
public class IndexBarView extends View {

    private final Paint mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<CountryCode> mListItems = new ArrayList<>();
    private ArrayList<Integer> mListSections = new ArrayList<>();
    private IIndexBarFilter mIndexBarFilter;
    /**
     * -1 means no section is selected. It is reset on release, so the next touch notifies the
     * filter even if it lands on the same section again.
     */
    private int mSelectedSection = -1;
    /**
     * The touched letter is highlighted only while a finger is down.
     */
    private boolean mIsIndexing = false;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndexPaint.setColor(Color.parseColor("#666666"));
        mIndexPaint.setTextAlign(Paint.Align.CENTER);
        // 11sp is converted with scaledDensity, so the letters follow the user's font size
        // setting.
        mIndexPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param listView       收到选择的列表
     * @param listItems      列表数据（分组标题行的 index 为分组字母）
     * @param listSectionPos 分组标题行的位置
     */
    public void setData(PinnedHeaderListView listView, ArrayList<CountryCode> listItems, ArrayList<Integer> listSectionPos) {
        this.mListItems = listItems != null ? listItems : new ArrayList<CountryCode>();
        this.mListSections = listSectionPos != null ? listSectionPos : new ArrayList<Integer>();
        // The list is kept only as its IIndexBarFilter interface, which is all this view calls.
        this.mIndexBarFilter = listView;
        invalidate();
    }

    private String getSectionText(int section) {
        int position = mListSections.get(section);
        // A header position outside the item list gives an empty label instead of an index error.
        if (position < 0 || position >= mListItems.size()) {
            return "";
        }
        String index = mListItems.get(position).getIndex();
        return index == null ? "" : index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mListSections.size();
        if (count == 0) {
            return;
        }
        // Each section gets an equal share of the inner height. Example: height 520 with 10 px
        // padding top and bottom and 20 sections gives 25 px per row.
        float sectionHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        // Half of the row space left over after the text height shifts the text so it is
        // vertically centred in its row.
        float paddingTop = getPaddingTop() + (sectionHeight - (mIndexPaint.descent() - mIndexPaint.ascent())) / 2f;
        for (int i = 0; i < count; i++) {
            mIndexPaint.setColor(i == mSelectedSection && mIsIndexing ? Color.parseColor("#FF6A3C") : Color.parseColor("#666666"));
            // ascent() is negative, so subtracting it moves the baseline down from the row's top
            // by the text's ascent.
            float baseline = paddingTop + sectionHeight * i - mIndexPaint.ascent();
            canvas.drawText(getSectionText(i), getWidth() / 2f, baseline, mIndexPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mIsIndexing = true;
                filterListItem(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsIndexing = false;
                mSelectedSection = -1;
                invalidate();
                return true;
            // Returning true for every action keeps the whole gesture coming to this view.
            default:
                return true;
        }
    }

    private void filterListItem(float y) {
        int count = mListSections.size();
        if (count == 0) {
            return;
        }
        float sectionHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        // Example: y 130, top padding 10 and 25 px rows give 120 / 25 = 4.8, so section 4. The
        // clamp then maps touches above or below the bar to the first or last section.
        int section = (int) ((y - getPaddingTop()) / sectionHeight);
        section = Math.max(0, Math.min(count - 1, section));
        // Sliding within one section neither redraws nor repeats the jump.
        if (section == mSelectedSection) {
            return;
        }
        mSelectedSection = section;
        invalidate();
        if (mIndexBarFilter != null) {
            // The filter gets the raw y, the header row's list position and the letter shown for
            // that section.
            mIndexBarFilter.filterList(y, mListSections.get(section), getSectionText(section));
        }
    }
}
