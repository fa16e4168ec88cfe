/*
 * Opens the calendar directly and tries to pick tomorrow, expecting the confirm button to stay
 * disabled with the prompt shown. It then taps a two-day range, later day first, and checks that
 * the start and end extras come back in date order. Day taps use SalesChartsTest.tapDay.
 */
package com.zalverio.store.ui.statistical;

import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;
import com.zalverio.store.ui.statistical.calendar.CalendarActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar of the statistics takes no day after today, and turns a range picked backwards round. */
public class StatisticsRulesTest extends StoreSideTestBase {

    @Test
    public void noDayAfterTodayAndABackwardRangeTurnedRound() {
        signInPromoter();
        CalendarActivity a = start(CalendarActivity.class, null);
        SublimePicker picker = (SublimePicker) a.findViewById(R.id.sublimePicker);
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        // Tomorrow can only be tapped when it is in the month on screen; otherwise the next-month
        // control is checked instead.
        if (tomorrow.getMonthValue() == today.getMonthValue()) {
            SalesChartsTest.tapDay(picker, tomorrow);
        } else {
            // on the last day of a month the next month cannot even be shown
            assertFalse(((ViewGroup) picker.getChildAt(0)).getChildAt(2).isEnabled());
        }
        // Either way no day has been selected, so confirming stays disabled.
        assertFalse(a.findViewById(R.id.confirm_btn).isEnabled());
        assertTrue(shows(a, "请选择日期"));

        // The same range choice as SalesChartsTest, so both days are in one shown month.
        LocalDate from = today.getDayOfMonth() == 1 ? today.minusDays(2) : today.minusDays(1);
        LocalDate to = from.plusDays(1);
        if (from.getMonthValue() != today.getMonthValue()) {
            ((ViewGroup) picker.getChildAt(0)).getChildAt(0).performClick();
        }
        // The later day is tapped first, so the returned range has to have been turned round.
        SalesChartsTest.tapDay(picker, to);
        SalesChartsTest.tapDay(picker, from);
        assertTrue(a.findViewById(R.id.confirm_btn).isEnabled());
        a.findViewById(R.id.confirm_btn).performClick();
        Date start = (Date) shadowOf(a).getResultIntent().getSerializableExtra("it_start_date");
        Date end = (Date) shadowOf(a).getResultIntent().getSerializableExtra("it_end_date");
        // The returned Dates are converted through the system zone, the same zone LocalDate.now
        // uses, so the day comparisons line up.
        assertEquals(from, start.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        assertEquals(to, end.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }
}
