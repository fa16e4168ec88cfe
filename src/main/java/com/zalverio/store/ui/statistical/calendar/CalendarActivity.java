/*
 * Lets the user pick a date range, limited to the span from the library's active date to the
 * current time. initData first sets up the picker with the options from getOptions and with
 * mListener. The listener's onRangeChanged then stores the range in mDateStart and mDateEnd and
 * shows it with an inclusive day count. The confirm button puts the two dates in order and returns
 * them with result code 1 under the keys "it_start_date" and "it_end_date", then finishes the
 * activity. The confirm button reads the stored dates, so a range must have been accepted by the
 * listener first.
 */
package com.zalverio.store.ui.statistical.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.widget.NavigationBarView;
import com.socks.library.KLog;

import java.text.ParseException;
import java.util.Date;

public class CalendarActivity extends UBaseActivity {

    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNvbOrderActMain;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.sublimePicker)
    SublimePicker mDatePicker;
    @BindView(R.id.tv_choose_day_calendar_act)
    TextView mTvChooseDayCalendarAct;
    @BindView(R.id.tv_duration_calendar_act)
    TextView mTvDurationCalendarAct;
    @BindView(R.id.tv_total_day_calendar_act)
    TextView mTvTotalDayCalendarAct;
    @BindView(R.id.ll_total_day_calendar_act)
    LinearLayout mLlTotalDayCalendarAct;
    @BindView(R.id.tv_month_view) TextView mTvMonthView;
    /**
     * Becomes true on the first single-day callback, which is then dropped.
     */
    private boolean isInit;//是否已收到首次回调

    @Override
    public int onSetLayoutId() {
        return R.layout.calendar_act;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    /**
     * Time in milliseconds of the last accepted single-day callback.
     */
    private long mLastTime;//不让连击日期选择


    @Override
    public void initData() {
        Pair<Boolean, SublimeOptions> optionsPair = getOptions();
        // mListener is assigned during construction, so it is already set here; only the options
        // half of the pair is used.
        mDatePicker.initializePicker(optionsPair.second, mListener);
    }

    @Override
    public void bindEvent() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Swaps the dates so that start is not after end; for example, start March 5 and
                // end March 1 are returned as March 1 to March 5.
                boolean before = mDateEnd.before(mDateStart);
                if (before) {
                    Date temp = mDateEnd;
                    mDateEnd = mDateStart;
                    mDateStart = temp;
                }
                b.putSerializable("it_start_date", mDateStart);
                b.putSerializable("it_end_date", mDateEnd);
                intent.putExtras(b);
                // Callers must check for result code 1, not RESULT_OK.
                setResult(1, intent);
                finish();
            }

        });
    }

    SublimeListenerAdapter mListener = new SublimeListenerAdapter() {
        @Override
        public void onCancelled() {

        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker,
                                            SelectedDate selectedDate, int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {

        }

        @Override
        public void onRangeChanged(Date dateStart, Date dateEnd) {
            // Ranges with distinct ends always pass. For single-day ranges the first callback is
            // dropped. mLastTime is set there and on each accepted single-day callback, so later
            // single-day callbacks are dropped within 500 ms of the last accepted one.
            if (dateStart.getTime() == dateEnd.getTime()) {//首次回调跳过，之后忽略500ms内的连击
                if (!isInit) {
                    isInit = true;
                    mLastTime = System.currentTimeMillis();
                    return;
                } else {
                    // For example, with the last accepted callback at 700 ms and a new one at 1000
                    // ms, 300 < 500, so it is dropped and mLastTime stays at 700.
                    if (System.currentTimeMillis() - mLastTime < 500) {
                        return;
                    }
                    mLastTime = System.currentTimeMillis();
                }
            }
            mDateStart = dateStart;
            mDateEnd = dateEnd;
            KLog.d(mDateStart);
            KLog.d(mDateEnd);

            String startDate = TimeUtil.DEFAULT_DATE_FORMAT3.format(dateStart);
            String endDate = TimeUtil.DEFAULT_DATE_FORMAT3.format(dateEnd);
            // Views are null after unbinding; a late callback still stores the dates but updates
            // no UI.
            if (mTvDurationCalendarAct != null) {
                mTvChooseDayCalendarAct.setVisibility(View.INVISIBLE);
                mTvDurationCalendarAct.setVisibility(View.VISIBLE);
                mTvTotalDayCalendarAct.setVisibility(View.VISIBLE);
                mLlTotalDayCalendarAct.setVisibility(View.VISIBLE);
                mTvDurationCalendarAct.setText(startDate + "-" + endDate);
                // Integer division truncates to whole hours before dividing by 24f; March 1 to
                // March 3 at midnight gives 172800000 ms, then 48 hours, then 2.0 days, so the
                // count is 2 + 1 = 3, inclusive of both ends, in either order.
                int totalDay = Math.round(Math.abs((dateStart.getTime() - dateEnd.getTime()) / 1000 / 60 / 60 / 24f)) + 1;
                mTvTotalDayCalendarAct.setText(String.valueOf(totalDay));
                mConfirmBtn.setEnabled(true);
            }
        }

        @Override
        public void onTitleChanged(String title) {
            // Shows the picker's current month title.
            mTvMonthView.setText(title);
        }
    };

    /**
     * Sets up a date-only picker with range selection, bounded from the active date to now.
     */
    Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        int displayOptions = 0;
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(displayOptions);
        options.setCanPickDateRange(true);
        String active_date = ZalveRioApplication.getLibraryBaseInfo().getDate().getActive_date();
        try {
            Date activeDate = TimeUtil.DATE_FORMAT_DATE.parse(active_date);
            long min = activeDate.getTime();
            long max = System.currentTimeMillis();
            options.setDateRange(min, max);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The Boolean half is always true and is ignored by initData.
        return new Pair<>(true, options);
    }

    /**
     * Null until onRangeChanged accepts a range.
     */
    private Date mDateStart;
    private Date mDateEnd;


}
