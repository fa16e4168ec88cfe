package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/**
 * Stand-in for SublimePicker's selected date (com.appeaser.sublimepickerlibrary): a single day or
 * a range of days.
 */
public class SelectedDate {
    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public SelectedDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public Calendar getStartDate() {
        return mStartDate;
    }

    public Calendar getEndDate() {
        return mEndDate;
    }
}
