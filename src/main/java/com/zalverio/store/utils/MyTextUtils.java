/*
 * Converts half-width ASCII text to full-width forms so the text wraps evenly next to Chinese
 * characters.
 */
package com.zalverio.store.utils;

/**
 * 文本处理
 */
public class MyTextUtils {

    /**
     * 半角转全角：TextView 中半角字符与汉字混排时换行参差不齐，转成全角后排版整齐。
     * 空格转为全角空格(12288)，其他 33~126 的半角字符加 65248。
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Printable ASCII from 33 to 126 moves into the full-width block, so 'A' (65) becomes
            // 65313; all other characters, including Chinese, pass through unchanged.
            if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
