/*
 * Drives a group of five WheelViews that pick a year, month, day, hour and minute. The constructor
 * finds the wheels in the given view or adds them to an empty container; setPicker must then run
 * before getTime or any wheel reading, because it installs each wheel's NumericWheelAdapter,
 * selects the starting values and hooks the year and month wheels so that a new selection rebuilds
 * the day wheel. getTime turns the wheel indices back into a zero-padded text whose shape depends
 * on the Type, and applyType hides the wheels that Type leaves out.
 */
package com.zalverio.store.widget.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalverio.store.R;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *   年、月、日、时、分滚轮组
 * </pre>
 * The wheels are the views year, month, day, hour and min inside the given view; when the view
 * holds none of them (an empty container) they are created in it. Which wheels show depends on
 * the Type. The day wheel follows the chosen year and month (28 to 31 days). Months are zero-based
 * in setPicker, like Calendar.MONTH.
 */
public class WheelTime {

    /**
     * Each constant names the wheels left visible and the getTime format; ALL shows all five.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public static final int DEFULT_START_YEAR = 1990;
    public static final int DEFULT_END_YEAR = 2100;

    /**
     * Month numbers as text, one-based, matched against String.valueOf(month) in setDayAdapter to
     * pick 31 or 30 days.
     */
    private static final List<String> MONTHS_BIG = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
    private static final List<String> MONTHS_LITTLE = Arrays.asList("4", "6", "9", "11");

    private final View view;
    private final Type type;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    /**
     * Year bounds of the year wheel; they take effect at the next setPicker, which builds the year
     * adapter from them, and getTime adds startYear back to the year index.
     */
    private int startYear = DEFULT_START_YEAR;
    private int endYear = DEFULT_END_YEAR;

    public WheelTime(View view) {
        this(view, Type.ALL);
    }

    public WheelTime(View view, Type type) {
        this.view = view;
        this.type = type;
        findOrCreateWheels();
    }

    public View getView() {
        return view;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * Looks up the five wheels by id; only when the year wheel is missing and the view is a
     * ViewGroup are all five created, side by side in a horizontal LinearLayout. Any wheel still
     * missing after that ends in IllegalStateException, so every later method can use the fields
     * without null checks.
     */
    private void findOrCreateWheels() {
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_mins = (WheelView) view.findViewById(R.id.min);
        if (wv_year == null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof LinearLayout) {
                ((LinearLayout) group).setOrientation(LinearLayout.HORIZONTAL);
            }
            wv_year = addWheel(group, R.id.year);
            wv_month = addWheel(group, R.id.month);
            wv_day = addWheel(group, R.id.day);
            wv_hours = addWheel(group, R.id.hour);
            wv_mins = addWheel(group, R.id.min);
        }
        if (wv_year == null || wv_month == null || wv_day == null || wv_hours == null || wv_mins == null) {
            throw new IllegalStateException("WheelTime needs a container for the year, month, day, hour and min wheels");
        }
    }

    private static WheelView addWheel(ViewGroup group, int id) {
        WheelView wheel = new WheelView(group.getContext());
        wheel.setId(id);
        ViewGroup.LayoutParams params;
        if (group instanceof LinearLayout) {
            // Zero width with weight 1 gives the five wheels equal shares of the row, hidden ones
            // included until applyType marks them GONE.
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        group.addView(wheel, params);
        return wheel;
    }

    /**
     * @param month 0 到 11
     */
    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0);
    }

    /**
     * @param month 0 到 11
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        // Reversed bounds are swapped, so 2100 to 1990 still gives a year wheel of 1990 to 2100.
        if (startYear > endYear) {
            int tmp = startYear;
            startYear = endYear;
            endYear = tmp;
        }
        // The year is pulled into the range before it becomes an index, e.g. 1980 with startYear
        // 1990 selects index 0, i.e. 1990.
        year = Math.max(startYear, Math.min(endYear, year));

        // 年
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wv_year.setLabel("年");
        wv_year.setCurrentItem(year - startYear);

        // 月
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setLabel("月");
        // month is zero-based and maps straight to an index of the 1 to 12 adapter, so 11 selects
        // 12.
        wv_month.setCurrentItem(Math.max(0, Math.min(11, month)));

        // 日
        setDayAdapter(year, month + 1);
        wv_day.setLabel("日");
        wv_day.setCurrentItem(Math.max(0, Math.min(wv_day.getAdapter().getItemsCount() - 1, day - 1)));

        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setLabel("时");
        wv_hours.setCurrentItem(Math.max(0, Math.min(23, h)));

        wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
        wv_mins.setLabel("分");
        wv_mins.setCurrentItem(Math.max(0, Math.min(59, m)));

        // 年、月变化时更新天数
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        });
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        });

        // Visibility is applied last, and runs on every setPicker call.
        applyType();
    }

    /**
     * Rebuilds the day wheel for the year and month now selected and keeps the selected day where
     * the new month allows it.
     */
    private void updateDays() {
        int year = wv_year.getCurrentItem() + startYear;
        int month = wv_month.getCurrentItem() + 1;
        // Read before setDayAdapter, because WheelView.setAdapter may move the current item; e.g.
        // day index 30 (the 31st) moving to February 2021 gives maxIndex 27, so the 28th is
        // selected.
        int day = wv_day.getCurrentItem();
        setDayAdapter(year, month);
        int maxIndex = wv_day.getAdapter().getItemsCount() - 1;
        wv_day.setCurrentItem(Math.min(day, maxIndex));
    }

    /**
     * month is one-based here. Leap years follow the Gregorian rule: 2024 is divisible by 4 and
     * not by 100, so February has 29 days; 2000 is divisible by 400 and gets 29; 1900 is divisible
     * by 100 but not 400 and gets 28.
     */
    private void setDayAdapter(int year, int month) {
        String monthStr = String.valueOf(month);
        int days;
        if (MONTHS_BIG.contains(monthStr)) {
            days = 31;
        } else if (MONTHS_LITTLE.contains(monthStr)) {
            days = 30;
        } else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            days = 29;
        } else {
            days = 28;
        }
        wv_day.setAdapter(new NumericWheelAdapter(1, days));
    }

    /**
     * Starts with every wheel VISIBLE and turns off those the Type omits; ALL falls to default and
     * keeps all five.
     */
    private void applyType() {
        int year = View.VISIBLE;
        int month = View.VISIBLE;
        int day = View.VISIBLE;
        int hours = View.VISIBLE;
        int mins = View.VISIBLE;
        switch (type) {
            case YEAR_MONTH_DAY:
                hours = View.GONE;
                mins = View.GONE;
                break;
            case HOURS_MINS:
                year = View.GONE;
                month = View.GONE;
                day = View.GONE;
                break;
            case MONTH_DAY_HOUR_MIN:
                year = View.GONE;
                break;
            case YEAR_MONTH:
                day = View.GONE;
                hours = View.GONE;
                mins = View.GONE;
                break;
            default:
                break;
        }
        wv_year.setVisibility(year);
        wv_month.setVisibility(month);
        wv_day.setVisibility(day);
        wv_hours.setVisibility(hours);
        wv_mins.setVisibility(mins);
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // Applies to all five wheels, hidden ones too.
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    /**
     * 当前时间：YEAR_MONTH_DAY 为 "yyyy-MM-dd"，YEAR_MONTH 为 "yyyy-MM"，HOURS_MINS 为 "HH:mm"，
     * 其余为 "yyyy-MM-dd HH:mm"
     */
    public String getTime() {
        // Indices become values: year index plus startYear, month and day index plus one, hours
        // and minutes as they are. E.g. startYear 1990, indices 30, 1 and 8 give "2020-02-09".
        // Hidden wheels are still read here, and their values are used only by the Types that show
        // them.
        String date = (wv_year.getCurrentItem() + startYear) + "-" + pad(wv_month.getCurrentItem() + 1)
                + "-" + pad(wv_day.getCurrentItem() + 1);
        String time = pad(wv_hours.getCurrentItem()) + ":" + pad(wv_mins.getCurrentItem());
        switch (type) {
            case YEAR_MONTH_DAY:
                return date;
            case YEAR_MONTH:
                return (wv_year.getCurrentItem() + startYear) + "-" + pad(wv_month.getCurrentItem() + 1);
            case HOURS_MINS:
                return time;
            default:
                return date + " " + time;
        }
    }

    /**
     * Adds a leading zero below 10, so 5 becomes "05" and 12 stays "12".
     */
    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
