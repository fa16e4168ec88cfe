package com.appeaser.sublimepickerlibrary.datepicker;

/**
 * Stand-in for SublimePicker's selected date (com.appeaser.sublimepickerlibrary): the type of a
 * listener parameter; the app reads nothing from it.
 */
public class SelectedDate {
}
