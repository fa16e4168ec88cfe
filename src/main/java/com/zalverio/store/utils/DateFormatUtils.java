/*
 * Turns times into short display text relative to the current date. formatDateTime and formatDate
 * parse a string, compare it with today and yesterday boundaries from TimeUtil.getCalendar, and
 * pick a TimeUtil format. Both return an empty string for empty or unparsable input. isAfterToday
 * tests a millisecond time against today, and changeTimeMode renders a millisecond duration as
 * minutes and seconds.
 */
package com.zalverio.store.utils;

import android.text.TextUtils;

import com.base.basesdk.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    /**
     * 对时间进行相应的格式化：今天、昨天显示上午/下午及时间，今年内显示月日，更早显示年月日
     *
     * @param time 按 TimeUtil.DEFAULT_DATE_FORMAT 解析的时间
     */
    public static String formatDateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        Date date;
        try {
            date = TimeUtil.DEFAULT_DATE_FORMAT.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        // Both boundaries take the current year, month and day with zero hour and minute
        // arguments, and yesterday's passes day minus one.
        Calendar today = TimeUtil.getCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0);
        Calendar yesterday = TimeUtil.getCalendar(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE) - 1, 0, 0);

        // From here calendar holds the parsed date; today and yesterday were read from it earlier,
        // so this order matters.
        calendar.setTime(date);

        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Hour 12 and later counts as afternoon, so 12:30 gives 下午 and 11:59 gives 上午. The last
        // two branches drop this prefix.
        String result = hourOfDay >= 12 ? "下午" : "上午";
        result += TimeUtil.DAY_AND_MM.format(date);

        // Anything after the today boundary, later days included, is shown as today; a time
        // between the two boundaries is shown as yesterday; otherwise only a date appears.
        if (calendar.after(today)) {
            result = "今天 " + result;
        } else if (calendar.before(today) && calendar.after(yesterday)) {
            result = "昨天 " + result;
        } else if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            result = TimeUtil.MONTH_DAY.format(date);
        } else {
            result = TimeUtil.YEAR_MONTH_DAY.format(date);
        }

        return result;
    }

    /**
     * 对时间进行相应的格式化：今天、昨天显示时间，今年内显示月日，更早按默认格式显示
     *
     * @param time
     * @param format 用于解析 time 的格式
     */
    public static String formatDate(String time, SimpleDateFormat format) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        Calendar today = TimeUtil.getCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0);
        Calendar yesterday = TimeUtil.getCalendar(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE) - 1, 0, 0);

        calendar.setTime(date);

        // Same branches as formatDateTime but without the morning or afternoon prefix. The
        // same-year case uses MONTH_DAY1, and older dates use DEFAULT_DATE_FORMAT, not the parse
        // format.
        String result = TimeUtil.DAY_AND_MM.format(date);

        if (calendar.after(today)) {
            result = "今天 " + result;
        } else if (calendar.before(today) && calendar.after(yesterday)) {
            result = "昨天 " + result;
        } else if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            result = TimeUtil.MONTH_DAY1.format(date);
        } else {
            result = TimeUtil.DEFAULT_DATE_FORMAT.format(date);
        }

        return result;
    }

    /**
     * 判断时间是否是今天之后
     */
    public static boolean isAfterToday(long timeMillions) {
        Date date = new Date(timeMillions);
        Calendar calendar = Calendar.getInstance();
        Calendar today = TimeUtil.getCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0);

        calendar.setTime(date);
        // A time on today's date returns false even if it is later in the day. Any other time
        // returns whether it is after the today boundary: with today the 10th, the 11th gives
        // true.
        if (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH))
                return false;
            else
                return calendar.after(today);
        } else
            return calendar.after(today);
    }
    public static String changeTimeMode(long mss) {
        // Minutes are not capped at 60, and each part is zero-padded only when it has a single
        // digit: 65000 ms gives 01:05 and 3725000 ms gives 62:05.
        long minutes = (mss / 1000 / 60);
        long seconds = (mss / 1000 % 60);
        String min = String.valueOf(minutes);
        if(min.length()<=1){
            min = "0"+min;
        }
        String sec = String.valueOf(seconds);
        if(sec.length()<=1){
            sec = "0"+sec;
        }
        return min + ":" + sec;
    }
}
