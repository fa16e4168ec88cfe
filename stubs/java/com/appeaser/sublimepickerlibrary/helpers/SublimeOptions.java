package com.appeaser.sublimepickerlibrary.helpers;

/**
 * Stand-in for SublimePicker's options (com.appeaser.sublimepickerlibrary): which picker shows,
 * whether a range can be picked, and the selectable dates.
 */
public class SublimeOptions {

    public static final int ACTIVATE_DATE_PICKER = 0x01;

    public enum Picker {
        DATE_PICKER
    }

    private Picker mPickerToShow = Picker.DATE_PICKER;
    private int mDisplayOptions = ACTIVATE_DATE_PICKER;
    private boolean mCanPickDateRange;
    private long mMinDate = Long.MIN_VALUE;
    private long mMaxDate = Long.MAX_VALUE;

    public SublimeOptions setPickerToShow(Picker picker) {
        mPickerToShow = picker;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        mDisplayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        mCanPickDateRange = canPickDateRange;
        return this;
    }

    public boolean canPickDateRange() {
        return mCanPickDateRange;
    }

    /** Selectable days, from the day of minDate to the day of maxDate (epoch ms). */
    public SublimeOptions setDateRange(long minDate, long maxDate) {
        mMinDate = minDate;
        mMaxDate = maxDate;
        return this;
    }

    public long getMinDate() {
        return mMinDate;
    }

    public long getMaxDate() {
        return mMaxDate;
    }
}
