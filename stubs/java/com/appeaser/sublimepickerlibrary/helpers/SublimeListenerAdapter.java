package com.appeaser.sublimepickerlibrary.helpers;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Date;

/**
 * Stand-in for SublimePicker's listener (com.appeaser.sublimepickerlibrary, in the app's variant
 * that reports ranges and month titles as they change).
 */
public abstract class SublimeListenerAdapter {

    /** The picker was dismissed without a choice. */
    public abstract void onCancelled();

    /** A final choice was confirmed. */
    public abstract void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, SelectedDate selectedDate,
                                                 int hourOfDay, int minute,
                                                 SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                 String recurrenceRule);

    /** The selected range changed: both days of a one-day pick, or the two tapped days in tap order. */
    public abstract void onRangeChanged(Date dateStart, Date dateEnd);

    /** The shown month changed; title names it. */
    public abstract void onTitleChanged(String title);
}
