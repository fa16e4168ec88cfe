/*
 * Formats, parses and measures dates and durations. Millisecond timestamps use the default time
 * zone. The GMT8 methods take or return seconds and work on a clone of the given pattern set to
 * UTC+8, so the shared format objects keep their settings. The range helpers move a calendar
 * forward one day at a time from the first day's midnight. The duration helpers split a
 * millisecond count into hours, minutes and seconds.
 */
package com.base.basesdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化与计算。
 * 服务端的时间戳以秒为单位：getGMT8TimeFormat/getGMT8TimeParse 和 getCurrentUnixTimeInLong 用秒，
 * 其余以 long 表示的时间都是毫秒。
 */
public class TimeUtil {

    /**
     * These shared instances use the default locale and time zone; the methods here clone them
     * before changing the zone and never alter the originals.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT3 = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT5 = new SimpleDateFormat("yyyy");
    /**
     * 日期选择器的日期项，例如 2018年05月01日 周二
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT_WEEK = new SimpleDateFormat("yyyy年MM月dd日 E");
    /**
     * 日期选择器选中的时间，日期项 + 上午/下午 + 12小时制时间，例如 2018年05月01日 星期二 下午3:05
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT_AM_CLOCK = new SimpleDateFormat("yyyy年MM月dd日 EEEE ah:mm");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 时分
     */
    public static final SimpleDateFormat DAY_AND_MM = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat MONTH_DAY = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat MONTH_DAY1 = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat MONTH_DAY2 = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat MONTH_DAY3 = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat MM_DAY = new SimpleDateFormat("MM/dd");
    public static final SimpleDateFormat YEAR_MONTH_DAY = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat YEAR_MONTH_DAY2 = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * A fixed offset of eight hours east of UTC, with no daylight saving, used by the GMT8 methods
     * and by the date-string range.
     */
    private static final String GMT8 = "GMT+08:00";

    /**
     * 毫秒时间戳按给定格式输出
     */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * 秒级时间戳按北京时间输出
     */
    public static String getGMT8TimeFormat(long timeInSeconds, SimpleDateFormat dateFormat) {
        SimpleDateFormat format = (SimpleDateFormat) dateFormat.clone();
        format.setTimeZone(TimeZone.getTimeZone(GMT8));
        // Seconds are scaled to milliseconds for Date, so 60 becomes 60000 ms, one minute past the
        // epoch, shown as 08:01 in UTC+8.
        return format.format(new Date(timeInSeconds * 1000L));
    }

    /**
     * 按北京时间解析，返回秒级时间戳
     */
    public static long getGMT8TimeParse(String time, SimpleDateFormat dateFormat) throws ParseException {
        SimpleDateFormat format = (SimpleDateFormat) dateFormat.clone();
        format.setTimeZone(TimeZone.getTimeZone(GMT8));
        // parse throws ParseException when the text does not match the pattern; dividing the
        // milliseconds by 1000 drops any sub-second part.
        return format.parse(time).getTime() / 1000L;
    }

    public static Date getCurrentTime() {
        return new Date();
    }

    /**
     * 当前时间（毫秒）
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间（秒）
     */
    public static long getCurrentUnixTimeInLong() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
        return getTime(getCurrentTimeInLong(), dateFormat);
    }

    public static Calendar getCurrentTimeToCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeInLong());
        return calendar;
    }

    public static String time2String(Date date, SimpleDateFormat dateFormat) {
        return dateFormat.format(date);
    }

    /**
     * date 之前 day 天的同一时刻
     */
    public static Date getBeforeDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across month and year boundaries, so 3 days before March 1 lands in
        // February; a negative day moves the date forward.
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        return calendar.getTime();
    }

    /**
     * month 从 0 开始；超出范围的值顺延，例如 day 为 0 表示上个月最后一天
     */
    public static Calendar getCalendar(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, milliseconds included, so nothing from the current time
        // remains; set then fixes the seconds at 0.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar;
    }

    /**
     * 按 DATE_FORMAT_DATE（yyyy-MM-dd）解析，无法解析时返回 null
     */
    public static Date parseTime2(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return DATE_FORMAT_DATE.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 两个日期之间（包含首尾两天）的每一天，每天取 00:00
     */
    public static List<Date> getDatesBetweenTwoDate(Date beginDate, Date endDate) {
        List<Date> dates = new ArrayList<>();
        // Both ends are cut to midnight in the default zone, so the time of day does not decide
        // whether the last day is included: 10:00 on day 1 to 09:00 on day 3 gives three dates.
        Calendar calendar = startOfDay(beginDate);
        Calendar end = startOfDay(endDate);
        while (!calendar.after(end)) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * 两个日期之间（包含首尾两天）的每一天按给定格式输出。日期选择器把这些日期连同时间按东八区读回
     * （getGMT8TimeParse），所以这里的日期也按东八区划分
     */
    public static ArrayList<String> getDateStringsBetweenTwoDate(Date beginDate, Date endDate, SimpleDateFormat dateFormat) {
        ArrayList<String> strings = new ArrayList<>();
        SimpleDateFormat format = (SimpleDateFormat) dateFormat.clone();
        format.setTimeZone(TimeZone.getTimeZone(GMT8));
        // The calendar works in UTC+8, the same zone as the cloned format, so each step starts at
        // UTC+8 midnight and its string names that day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(GMT8));
        calendar.setTime(beginDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Unlike getDatesBetweenTwoDate, endDate keeps its exact instant, so a day is included
        // only if its UTC+8 midnight is not after endDate; if beginDate's day starts after endDate
        // the list is empty.
        while (!calendar.getTime().after(endDate)) {
            strings.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return strings;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 播放时长：毫秒转 mm:ss，超过一小时为 HH:mm:ss
     */
    public static String formatMs(long ms) {
        return formatMs(ms, false);
    }

    /**
     * 播放时长：毫秒转 mm:ss；超过一小时或 showHour 为 true 时为 HH:mm:ss
     */
    public static String formatMs(long ms, boolean showHour) {
        // Negative input is clamped to 0 and integer division drops the leftover milliseconds, so
        // 3,725,999 ms becomes 3725 s, which is 1 h 2 min 5 s and prints 01:02:05.
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0 || showHour) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 倒计时：毫秒转 HH:mm:ss，小时不按天折算；showDay 为 true 时超过一天的部分显示为“X天”
     */
    public static String formatMs2(long ms, boolean showDay) {
        long totalSeconds = Math.max(ms, 0) / 1000;
        long days = 0;
        // Without showDay the hours go past 24, so 90,000,000 ms prints 25:00:00; with showDay it
        // prints 1天01:00:00, and a zero day count adds no prefix.
        if (showDay) {
            days = totalSeconds / (24 * 3600);
            totalSeconds = totalSeconds % (24 * 3600);
        }
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + time : time;
    }

    /**
     * 音频时长：毫秒转 mm:ss，超过一小时为 H:mm:ss
     */
    public static String getMyFormatTime2(long ms) {
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // The hour field has no padding here, so 3725 seconds prints 1:02:05 rather than
            // 01:02:05.
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 时长文字（ss、mm:ss 或 HH:mm:ss）转为秒数，无法解析时返回 0
     */
    public static long formatTurnSecond(String durationFormat) {
        if (TextUtils.isEmpty(durationFormat)) {
            return 0;
        }
        long seconds = 0;
        try {
            // Each colon-separated part multiplies the running total by 60 before adding, so
            // "1:02:05" gives ((0*60+1)*60+2)*60+5 = 3725.
            for (String part : durationFormat.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            // Any part that is not a whole number, such as the empty first part of ":30", makes
            // the whole result 0 rather than a partial sum.
            return 0;
        }
        return seconds;
    }
}
