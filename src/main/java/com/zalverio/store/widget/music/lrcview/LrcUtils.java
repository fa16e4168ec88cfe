/*
 * Formats a millisecond position as zero-padded minutes and seconds for lyrics display.
 */
package com.zalverio.store.widget.music.lrcview;

import java.util.Locale;

public class LrcUtils {
    /**
     * 格式化时间
     * @param millisecond 毫秒
     * @return 格式化好的时间
     */
    public static String formatTime(long millisecond) {
        // Minutes are not wrapped at an hour: 125000 ms gives 02:05, and 3700000 ms gives 61:40.
        int minute = (int) (millisecond / 60000);
        int second = (int) (millisecond / 1000 % 60);

        String mm = String.format(Locale.getDefault(), "%02d", minute);
        String ss = String.format(Locale.getDefault(), "%02d", second);

        return mm + ":" + ss;
    }
}
