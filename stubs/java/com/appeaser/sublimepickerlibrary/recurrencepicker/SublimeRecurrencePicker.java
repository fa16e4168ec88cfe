package com.appeaser.sublimepickerlibrary.recurrencepicker;

/**
 * Stand-in for SublimePicker's recurrence picker (com.appeaser.sublimepickerlibrary). Only date
 * ranges are picked here, so a pick never repeats.
 */
public final class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }

    private SublimeRecurrencePicker() {
    }
}
