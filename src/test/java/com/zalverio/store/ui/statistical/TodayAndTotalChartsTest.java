/*
 * Opens the day/total chart screen directly with the Bundle a dashboard cell passes: hourly
 * visitors for today in one test and yearly sales by month in the other. It checks the shown
 * values and the chart's entry counts. The sales test then steps back a year and checks that
 * year's total.
 */
package com.zalverio.store.ui.statistical;

import android.os.Bundle;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Today's visitors by the hour and the total sales by month of a year, as the dashboard
 * cells open them (with the value the cell showed).
 */
public class TodayAndTotalChartsTest extends StoreSideTestBase {

    /**
     * Sums "sales" over rows whose date (today minus days_ago) falls in the given year. The result
     * is formatted with two decimals in Locale.US so the separator is a dot; for example, 1335
     * gives "￥1335.00".
     */
    static String yearSales(int year) {
        double sum = 0;
        for (JsonObject d : server.store().findAll("store_daily_stats", "store_id", "2001")) {
            if (LocalDate.now().minusDays(d.get("days_ago").getAsInt()).getYear() == year) {
                sum += Double.parseDouble(d.get("sales").getAsString());
            }
        }
        return String.format(Locale.US, "￥%.2f", sum);
    }

    @Test
    public void chartsTodaysVisitorsByTheHour() {
        signInPromoter();
        Bundle b = new Bundle();
        b.putString("it_college_form_type", "visitors");
        b.putString("it_title", "到馆人数");
        b.putString("it_college_value", "42");
        b.putString("it_college_value_1", "5");
        StatisticalDayActivity a = start(StatisticalDayActivity.class, b);
        // 11.90% equals the passed values 5 of 42: 5 / 42 = 0.11904…, rounded to 11.90%.
        waitFor("the turning rate", () -> shows(a, "11.90%"));
        assertTrue(shows(a, "42"));
        LineChart chart = (LineChart) a.findViewById(R.id.chart1);
        // 24 hours and an empty point on each side
        assertEquals(26, chart.getData().getEntryCount());
    }

    @Test
    public void chartsTheTotalSalesOfAYearAndTheYearBefore() {
        signInPromoter();
        int year = LocalDate.now().getYear();
        Bundle b = new Bundle();
        b.putString("it_college_form_type", "total/sales");
        b.putString("it_title", "总销售额");
        // An empty value is passed, so the shown total is the one the screen loads itself.
        b.putString("it_college_value", "");
        StatisticalDayActivity a = start(StatisticalDayActivity.class, b);
        waitFor("this year", () -> shows(a, yearSales(year)));
        assertTrue(shows(a, year + "年"));
        // 14 entries are the 12 months plus an empty point on each side, the same layout as the 24
        // + 2 of the hourly chart.
        assertEquals(14, ((LineChart) a.findViewById(R.id.chart1)).getData().getEntryCount());

        a.findViewById(R.id.iv_year_left).performClick();
        waitFor("the year before", () -> shows(a, (year - 1) + "年"));
        assertTrue(shows(a, yearSales(year - 1)));
        // Once on a past year, the arrow to the following year is visible.
        assertTrue(a.findViewById(R.id.iv_year_right).getVisibility() == android.view.View.VISIBLE);
    }
}
