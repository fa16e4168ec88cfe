/*
 * This stub builds no confirm or cancel button and never calls onCancelled or
 * onDateTimeRecurrenceSet. The library's SublimePicker calls those from its own buttons and also
 * offers time and recurrence pickers, which this stub lacks.
 */
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary), as a month calendar for picking
 * days. It shows one month (arrows move between the months of the selectable range) and reports
 * the month through onTitleChanged ("2018年3月"). A tap on a selectable day selects that day
 * (onRangeChanged(day, day)); with range picking on, the next tap ends the range
 * (onRangeChanged(first, second), in tap order) and the tap after starts a new one. On
 * initializePicker it selects today (moved into the selectable days if outside them) and shows
 * its month.
 */
public class SublimePicker extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private SublimeListenerAdapter mListener;
    private SublimeOptions mOptions = new SublimeOptions();
    private final Calendar mShownMonth = Calendar.getInstance();
    private Calendar mRangeStart;
    private Calendar mRangeEnd;
    /** True after the first tap of a range, until the second. */
    private boolean mRangePending;
    private final MonthView mMonthView;
    private final TextView mPrevButton;
    private final TextView mNextButton;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SublimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        mPrevButton = arrow(context, "‹");
        mNextButton = arrow(context, "›");
        View gap = new View(context);
        header.addView(mPrevButton);
        header.addView(gap, new LayoutParams(0, 1, 1f));
        header.addView(mNextButton);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (String day : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setText(day);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xff999999);
            weekRow.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMonthView = new MonthView(context);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPrevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });
        mShownMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    private TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int pad = dp(12);
        arrow.setPadding(pad, 0, pad, 0);
        return arrow;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Applies options and listener, selects today (within the selectable days) and shows its month. */
    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        // Of the options, only the range flag and the min and max dates are read. The picker
        // choice and display flags are ignored, whereas the library uses them to decide which of
        // its pickers to show.
        mOptions = options == null ? new SublimeOptions() : options;
        mListener = listener;
        Calendar initial = Calendar.getInstance();
        if (initial.getTimeInMillis() > mOptions.getMaxDate()) {
            initial.setTimeInMillis(mOptions.getMaxDate());
        }
        if (initial.getTimeInMillis() < mOptions.getMinDate()) {
            initial.setTimeInMillis(mOptions.getMinDate());
        }
        startOfDay(initial);
        mShownMonth.setTimeInMillis(initial.getTimeInMillis());
        mShownMonth.set(Calendar.DAY_OF_MONTH, 1);
        mRangeStart = initial;
        mRangeEnd = (Calendar) initial.clone();
        mRangePending = false;
        onMonthChanged();
        if (mListener != null) {
            mListener.onRangeChanged(mRangeStart.getTime(), mRangeEnd.getTime());
        }
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void showMonth(int delta) {
        Calendar target = (Calendar) mShownMonth.clone();
        target.add(Calendar.MONTH, delta);
        if (!monthHasSelectableDay(target)) {
            return;
        }
        mShownMonth.setTimeInMillis(target.getTimeInMillis());
        onMonthChanged();
    }

    private boolean monthHasSelectableDay(Calendar firstOfMonth) {
        Calendar last = (Calendar) firstOfMonth.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        last.set(Calendar.HOUR_OF_DAY, 23);
        return last.getTimeInMillis() >= dayStart(mOptions.getMinDate())
                && firstOfMonth.getTimeInMillis() <= mOptions.getMaxDate();
    }

    private static long dayStart(long millis) {
        if (millis == Long.MIN_VALUE) {
            return millis;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        startOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    private void onMonthChanged() {
        Calendar prev = (Calendar) mShownMonth.clone();
        prev.add(Calendar.MONTH, -1);
        Calendar next = (Calendar) mShownMonth.clone();
        next.add(Calendar.MONTH, 1);
        mPrevButton.setEnabled(monthHasSelectableDay(prev));
        mPrevButton.setAlpha(mPrevButton.isEnabled() ? 1f : 0.3f);
        mNextButton.setEnabled(monthHasSelectableDay(next));
        mNextButton.setAlpha(mNextButton.isEnabled() ? 1f : 0.3f);
        mMonthView.requestLayout();
        mMonthView.invalidate();
        if (mListener != null) {
            mListener.onTitleChanged(String.format(Locale.CHINA, "%d年%d月",
                    mShownMonth.get(Calendar.YEAR), mShownMonth.get(Calendar.MONTH) + 1));
        }
    }

    private boolean isSelectable(Calendar day) {
        long time = day.getTimeInMillis();
        return time >= dayStart(mOptions.getMinDate()) && time <= mOptions.getMaxDate();
    }

    private void onDayTapped(Calendar day) {
        if (!isSelectable(day)) {
            return;
        }
        if (mOptions.canPickDateRange() && mRangePending) {
            mRangeEnd = day;
            mRangePending = false;
        } else {
            mRangeStart = day;
            mRangeEnd = (Calendar) day.clone();
            mRangePending = mOptions.canPickDateRange();
        }
        mMonthView.invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(new Date(mRangeStart.getTimeInMillis()), new Date(mRangeEnd.getTimeInMillis()));
        }
    }

    /** The shown month's days in a 7-column grid, weeks starting on Sunday. */
    private class MonthView extends View {
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthView(Context context) {
            super(context);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics()));
        }

        private int rowHeight() {
            return dp(44);
        }

        private int leadingBlanks() {
            return mShownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        private int rows() {
            int cells = leadingBlanks() + mShownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            return (cells + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, resolveSize(rows() * rowHeight(), heightMeasureSpec));
        }

        private Calendar dayAt(int dayOfMonth) {
            Calendar day = (Calendar) mShownMonth.clone();
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            startOfDay(day);
            return day;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            int rowHeight = rowHeight();
            long lo = Math.min(mRangeStart == null ? 0 : mRangeStart.getTimeInMillis(),
                    mRangeEnd == null ? 0 : mRangeEnd.getTimeInMillis());
            long hi = Math.max(mRangeStart == null ? 0 : mRangeStart.getTimeInMillis(),
                    mRangeEnd == null ? 0 : mRangeEnd.getTimeInMillis());
            int days = mShownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                int cell = leadingBlanks() + d - 1;
                float cx = (cell % 7 + 0.5f) * cellWidth;
                float cy = (cell / 7 + 0.5f) * rowHeight;
                Calendar day = dayAt(d);
                long time = day.getTimeInMillis();
                boolean inRange = mRangeStart != null && time >= lo && time <= hi;
                boolean isEnd = mRangeStart != null && (time == lo || time == hi);
                if (inRange) {
                    mMarkPaint.setColor(isEnd ? 0xfff5a623 : 0x33f5a623);
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, mMarkPaint);
                }
                if (!isSelectable(day)) {
                    mTextPaint.setColor(0xffcccccc);
                } else {
                    mTextPaint.setColor(isEnd ? 0xffffffff : 0xff333333);
                }
                canvas.drawText(String.valueOf(d), cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int column = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / rowHeight());
                int dayOfMonth = row * 7 + column - leadingBlanks() + 1;
                if (column >= 0 && column < 7 && dayOfMonth >= 1
                        && dayOfMonth <= mShownMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    onDayTapped(dayAt(dayOfMonth));
                }
                performClick();
                return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
