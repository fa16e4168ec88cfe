/*
 * Turns a millisecond duration into text in one of two ways: a zero-padded clock string, or a
 * compact string of day, hour, minute and second units that leaves out zero units.
 */
package com.base.basesdk.utils;

import java.util.Locale;

public class TimeHelper {

    //毫秒转时间格式
    public static String milliSecondsToFormatTimeString(long milliSeconds) {
        // Hours are not wrapped into days. For example, 3,725,000 ms gives hour 1, minute 2 and
        // second 5, and 90,000,000 ms gives hour 25.
        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);

        String finalTimerString = "";

        // Add hours if there
        if (hour > 0) {
            finalTimerString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        } else {
            // Without hours, the minutes and seconds are formatted and then prefixed with "00:".
            // For example, 65,000 ms becomes "00:01:05", so the result always has three fields.
            finalTimerString = String.format(Locale.getDefault(), "%02d:%02d", minute, second);
            finalTimerString = "00:" + finalTimerString;
        }
        // return timer string
        return finalTimerString;
    }


    //毫秒转时间格式
    public static String milliSecondsToFormatTimeString2(long milliSeconds) {
        StringBuffer finalTimerString = new StringBuffer();

        // Each unit is the remainder left after the larger units are removed. For example,
        // 90,061,000 ms is 1 day plus 3,661,000 ms, which gives 1 hour, 1 minute and 1 second.
        int day = (int) (milliSeconds / (1000 * 60 * 60 * 24));
        int hour = (int) (milliSeconds % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        int minute = (int) (milliSeconds % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) (milliSeconds % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000);

        // Add days if there
        if (day > 0) {
            // Any unit that is zero is skipped. So 90,061,000 ms gives "1天1时1分1秒", 60,000 ms gives
            // "1分", and anything under 1000 ms gives an empty string.
            finalTimerString.append(day).append("天");
        }

        if (hour > 0) {
            finalTimerString.append(hour).append("时");
        }

        if (minute > 0) {
            finalTimerString.append(minute).append("分");
        }

        if (second > 0) {
            finalTimerString.append(second).append("秒");
        }
        // return timer string
        return finalTimerString.toString();
    }

}
