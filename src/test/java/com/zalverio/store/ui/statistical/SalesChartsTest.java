/*
 * Tests the statistics screen. Every value expected on the cards is the sum of the test server's
 * stored daily stats, so the checks follow the seed data. The range test opens the calendar for a
 * result and starts it. It taps two days with tapDay, confirms, and hands the result back to the
 * statistics screen. StatisticsRulesTest reuses tapDay.
 */
package com.zalverio.store.ui.statistical;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;
import com.zalverio.store.ui.statistical.bean.StatisticalData;
import com.zalverio.store.ui.statistical.calendar.CalendarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sales, income, orders and visitors of the last seven days, then of a range picked in
 * the calendar.
 */
public class SalesChartsTest extends StoreSideTestBase {
    /**
     * The same pattern the range label uses, so label text can be built for comparison.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** The store's sales of the seed days from daysAgoFrom to daysAgoTo (inclusive), as the cards show them. */
    static String sales(int daysAgoFrom, int daysAgoTo) {
        // Sums "sales" over rows whose days_ago lies between daysAgoTo and daysAgoFrom inclusive.
        // daysAgoFrom must be the larger bound or nothing matches, giving "0.0". The result is
        // rounded to at most two decimals, and String.valueOf drops trailing zeros. For example,
        // 1234.567 becomes round(123456.7) = 123457, then 1234.57, while 120.50 prints as "120.5".
        double sum = 0;
        for (JsonObject d : server.store().findAll("store_daily_stats", "store_id", "2001")) {
            int ago = d.get("days_ago").getAsInt();
            if (ago <= daysAgoFrom && ago >= daysAgoTo) {
                sum += Double.parseDouble(d.get("sales").getAsString());
            }
        }
        return String.valueOf(Math.round(sum * 100) / 100.0);
    }

    /** Taps a day in the month the picker shows (a grid of weeks from Sunday, rows 44dp high). */
    static void tapDay(SublimePicker picker, LocalDate day) {
        View month = picker.getChildAt(2);
        // getDayOfWeek runs from Monday = 1 to Sunday = 7, so % 7 maps Sunday to 0. That count is
        // the number of blank cells before the 1st in a Sunday-first row. For a month starting on
        // Wednesday there are 3 blanks, so the 10th is cell 12: column 5, row 1.
        int blanks = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        int cell = blanks + day.getDayOfMonth() - 1;
        // x is the centre of the cell's column. y is the centre of its row, with 44dp converted to
        // pixels. At density 2, row 1 gives 1.5 × 88 = 132 px.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * 44 * month.getResources().getDisplayMetrics().density;
        // A DOWN followed by an UP at the same point is delivered as a tap on that day.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The values the chart writes over its points. */
    static List<String> pointLabels(StatisticalActivity a) {
        // Only the first data set is read, as the one series drawn.
        ILineDataSet set = ((LineChart) a.findViewById(R.id.chart1)).getData().getDataSets().get(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // The set's own formatter is used, so the labels are the text the chart writes over
            // its points.
            labels.add(set.getValueFormatter().getFormattedValue(e.getY(), e, 0, null));
        }
        return labels;
    }

    @Test
    public void theShownSeriesTappedAgainKeepsItsValues() {
        signInPromoter();
        StatisticalActivity a = start(StatisticalActivity.class, null);
        waitFor("the last seven days", () -> shows(a, sales(6, 0)));
        List<String> labels = pointLabels(a);
        // The sales series is the one already shown, so tapping its row again must leave the point
        // labels unchanged.
        clickRow(a, StatisticalData.SALES);
        assertEquals(labels, pointLabels(a));
    }

    @Test
    public void chartsTheWeekAndAPickedRange() {
        signInPromoter();
        StatisticalActivity a = start(StatisticalActivity.class, null);
        LocalDate today = LocalDate.now();
        waitFor("the last seven days", () -> shows(a, sales(6, 0)));
        assertTrue(shows(a, DAY.format(today.minusDays(6)) + "至" + DAY.format(today)));
        assertTrue(shows(a, "销售额(元)"));

        // yesterday and today (the two days before, in the month before, on the first of a month)
        a.findViewById(R.id.title).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CalendarActivity.class.getName(), forResult.intent.getComponent().getClassName());
        CalendarActivity calendar = start(forResult.intent);
        SublimePicker picker = (SublimePicker) calendar.findViewById(R.id.sublimePicker);
        // Whichever way from is chosen, from and to fall in the same month, so both taps land in
        // the one month the picker shows. On the 2nd this gives the 1st and 2nd; on the 1st it
        // gives the last two days of the month before.
        LocalDate from = today.getDayOfMonth() == 1 ? today.minusDays(2) : today.minusDays(1);
        LocalDate to = from.plusDays(1);
        if (from.getMonthValue() != today.getMonthValue()) {
            ((ViewGroup) picker.getChildAt(0)).getChildAt(0).performClick();
        }
        tapDay(picker, from);
        tapDay(picker, to);
        calendar.findViewById(R.id.confirm_btn).performClick();
        assertTrue(calendar.isFinishing());
        // The calendar's result code and intent are handed back to the statistics screen with the
        // intent it started.
        shadowOf(a).receiveResult(forResult.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        // from is agoFrom days back and to is one day later, so the sum runs from agoFrom down to
        // agoFrom - 1.
        int agoFrom = (int) (today.toEpochDay() - from.toEpochDay());
        waitFor("the picked days", () -> shows(a, sales(agoFrom, agoFrom - 1)));
        assertTrue(shows(a, DAY.format(from) + "至" + DAY.format(to)));
    }
}
