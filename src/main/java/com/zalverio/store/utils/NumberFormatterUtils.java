/*
 * Converts between integers and Chinese numerals, turns numbers into short display strings, and
 * offers parsers that return zero instead of throwing. Chinese-to-integer conversion splits the
 * text at the large units 亿 and 万 into at most three groups. It turns each group into a four-digit
 * string through numberKCN2Arab and parses the joined digits. Integer-to-Chinese conversion cuts
 * the decimal text into four-digit groups from the right, renders each through numberKArab2CN, and
 * adds 零 and the large units between them. The index arithmetic depends on the order of the shared
 * static unit and digit tables.
 */
package com.zalverio.store.utils;

public class NumberFormatterUtils {
    /**
     * 数字单位
     */
    private static final String[] units = {"千", "百", "十", ""};
    /**
     * 书字大单位
     */
    private static final String[] bigUnits = {"万", "亿"};
    /**
     * 数字转换
     */
    private static final char[] numChars = {'一', '二', '三', '四', '五', '六', '七', '八', '九'};
    /**
     * 零
     */
    private static char numZero = '零';

    /**
     * Any failure, including null or text beyond the int range, yields 0, so a caller cannot tell
     * bad input from a real 0; numberCN2Arab relies on this when the joined digits are too long.
     */
    public static int parseInt(String intString) {

        int result = 0;
        try {
            result = Integer.parseInt(intString);
        } catch (Exception e) {
            //发生异常直接默认为 0 ，外部不需要处理异常
        }
        return result;
    }

    /**
     * Same rule as parseInt: null or unparsable text gives 0.
     */
    public static long parseLong(String longString) {

        long result = 0;
        try {
            result = Long.parseLong(longString);
        } catch (Exception e) {
            //发生异常直接默认为 0 ，外部不需要处理异常
        }
        return result;
    }

    /**
     * Null or unparsable text gives 0.0.
     */
    public static double parseDouble(String doubleString) {

        double result = 0;
        try {
            result = Double.parseDouble(doubleString);
        } catch (Exception e) {
            //发生异常直接默认为 0 ，外部不需要处理异常
        }
        return result;
    }

    /**
     * 超过一万时以万为单位显示, 保留一位小数.
     * @param num
     * @return
     */
    public static String formatNum(int num) {
        // Only values above 10000 are scaled: the count in 万 is multiplied by ten, rounded and
        // divided back to keep one decimal, so 12345 gives 12.345, rounded to 12, shown as "1.2万".
        // 100000 shows as "10.0万" because the float keeps its ".0". Exactly 10000 and negative
        // values stay as plain digits.
        return num > 10000 ? (float) Math.round((float) num * 1.0f / 10000f * 10f) / 10f + "万" : num + "";
    }

    /**
     * double 格式 ,10W的時候, 显示 10w.
     * @param num
     * @return
     */
    public static String formatNumW(double num) {
        // Uses the same rounding as formatNum with a lowercase "w", so 25600.0 gives 25.6, rounded
        // to 26, shown as "2.6w"; values up to 10000 keep the double's own text, so 500 becomes
        // "500.0".
        return num > 10000 ? (float) (int) Math.round(1.0 * num / 10000.0 * 10.0) / 10f + "w" : num + "";
    }

    /**
     * int 格式 ,10W的時候, 显示 10w.
     * @param num
     * @return
     */
    public static String formatNumW(int num) {
        // Above 10000 this gives the same text as the double overload, e.g. 10001 becomes "1.0w",
        // but small values print without a decimal part.
        return num > 10000 ? (float) (int) Math.round(num * 1.0 / 10000.0 * 10.0) / 10f + "w" : num + "";
    }

    /**
     * 格式化数字,99以上的显示99+.
     * @param num
     * @return
     */
    public static String formatNum99(int num) {
        // Values of 100 or more collapse to "99+"; zero and negatives print unchanged.
        return num > 99 ? "99+" : num + "";
    }

    /**
     * 转换汉字表示的数字为整数
     * @param numberCN
     * @return
     */
    public static int numberCN2Arab(String numberCN) {
        // Null input returns 0. So does a result beyond the int range, because the class's
        // parseInt swallows the error.
        int nums = 0;
        String tempNumberCN = numberCN;

        if (tempNumberCN != null) {
            // Slot 2 holds the text before 亿, slot 1 the text before 万 and slot 0 the remainder; a
            // slot left null later stands for the digits 0000.
            String[] nums2 = new String[bigUnits.length + 1];
            nums2[0] = tempNumberCN;
            // Splits at 亿 first, then at 万 in whatever followed it; for "三万二千" slot 1 becomes "三"
            // and slot 0 "二千".
            for (int i = bigUnits.length - 1; i >= 0; i--) {
                if (tempNumberCN.indexOf(bigUnits[i]) != -1) {
                    String[] tempStrs = tempNumberCN.split(bigUnits[i]);
                    if (nums2[0] != null) {
                        // Once a big unit is found, the whole input can no longer be the low
                        // group, so slot 0 is cleared until a remainder is known.
                        nums2[0] = null;
                    }
                    if (tempStrs[0] != null) {
                        nums2[i + 1] = tempStrs[0];
                    }
                    if (tempStrs.length > 1) {
                        tempNumberCN = tempStrs[1];
                        nums2[0] = tempStrs[1];
                    } else {
                        // Text ending in a big unit has no remainder, so slot 0 stays null and
                        // becomes 0000; "三万" thus gives 30000.
                        break;
                    }
                }
            }
            String tempResultNum = "";
            // Joins from the highest slot down so each group lands in its place value: "三万二千"
            // becomes "0000" + "0003" + "2000", parsed as 32000.
            for (int i = nums2.length - 1; i >= 0; i--) {
                if (nums2[i] != null) {
                    tempResultNum = tempResultNum + numberKCN2Arab(nums2[i]);
                } else {
                    tempResultNum = tempResultNum + "0000";
                }
            }
            nums = parseInt(tempResultNum);
        }
        return nums;
    }

    /**
     * 计算 一个汉字表示的 数字
     * @param onlyCNNumber
     * @return
     */
    public static int numberCharCN2Arab(char onlyCNNumber) {
        // Maps 一 to 九, plus 两 for 2, onto 1 to 9; every other character, including 零 and unit
        // characters, yields 0, which numberKCN2Arab relies on when a group ends in a unit.
        int tempNum = 0;
        if (numChars[0] == onlyCNNumber) {
            tempNum = 1;
        } else if (numChars[1] == onlyCNNumber || onlyCNNumber == '两') {
            tempNum = 2;
        } else if (numChars[2] == onlyCNNumber) {
            tempNum = 3;
        } else if (numChars[3] == onlyCNNumber) {
            tempNum = 4;
        } else if (numChars[4] == onlyCNNumber) {
            tempNum = 5;
        } else if (numChars[5] == onlyCNNumber) {
            tempNum = 6;
        } else if (numChars[6] == onlyCNNumber) {
            tempNum = 7;
        } else if (numChars[7] == onlyCNNumber) {
            tempNum = 8;
        } else if (numChars[8] == onlyCNNumber) {
            tempNum = 9;
        }
        return tempNum;
    }

    /**
     * 计算一个数字字符的汉字表示
     * @param onlyArabNumber
     * @return
     */
    public static char numberCharArab2CN(char onlyArabNumber) {
        char aChar;
        // Subtracting 48 (the code of '0') and then one turns '1' to '9' into indexes 0 to 8 of
        // numChars; any other character passes through unchanged.
        if (onlyArabNumber == '0') {
            aChar = numZero;
        } else if (onlyArabNumber > '0' && onlyArabNumber <= '9') {
            aChar = numChars[onlyArabNumber - 48 - 1];
        } else {
            aChar = onlyArabNumber;
        }

        return aChar;
    }

    /**
     * 转换一个整数为汉字
     * @param num
     * @return
     */
    public static String numberArab2CN(Integer num) {
        // The digits are cut from the right into groups of four, and inc is the width of the
        // leftmost group. For 12345 (five digits, inc 1) the groups are "1" and "2345", with index
        // 0 holding the highest.
        String tempNum = num + "";
        int numLen = tempNum.length();
        int per = 4;
        int total = (numLen + per - 1) / per;
        // 最高一组的位数, 长度为4的倍数时最高组为完整的4位
        int inc = numLen % per == 0 ? per : numLen % per;

        String[] nums2 = new String[total];
        int start;
        int end;
        for (int i = nums2.length - 1; i >= 0; i--) {
            // start is clamped to 0 because the leftmost group's formula goes negative; for
            // 100000000 the groups come out as "1", "0000", "0000".
            start = (i - 1) * per + inc;
            start = start < 0 ? 0 : start;
            end = i * per + inc;
            nums2[i] = tempNum.substring(start, end);
        }

        String tempResultNum = "";
        int rempNumsLen = nums2.length;
        for (int i = 0; i < rempNumsLen; i++) {
            // An all-zero middle group adds neither digits nor its unit: 100000000 gives "一亿".
            if (i > 0 && i < rempNumsLen - 1 && Integer.parseInt(nums2[i]) == 0) {
                continue;
            }
            // A lower group under 1000 is preceded by 零, so 10005 becomes "一万零五"; an all-zero last
            // group adds a 零 with empty text, which the final replace strips.
            if (i > 0 && Integer.parseInt(nums2[i]) < 1000) {
                tempResultNum = tempResultNum + numZero + numberKArab2CN(Integer.parseInt(nums2[i]));
            } else {
                tempResultNum = tempResultNum + numberKArab2CN(Integer.parseInt(nums2[i]));
            }
            if (i < rempNumsLen - 1) {
                // Big units are picked from the end of bigUnits: with three groups the first takes
                // 亿 and the second 万.
                tempResultNum = tempResultNum + bigUnits[rempNumsLen - i - 2];
            }
        }
        // Removes a trailing 零, such as the one added for an all-zero lowest group.
        tempResultNum = tempResultNum.replaceAll(numZero + "$", "");
        return tempResultNum;
    }

    /**
     * 转换一个四位数字的整数为汉字
     * @param num
     * @return
     */
    private static String numberKArab2CN(Integer num) {
        // The local numChars holds this number's digits and shadows the static table, which
        // numberCharArab2CN still reads. inc aligns a shorter number with the right end of units,
        // so 45 uses 十 and the empty ones unit.
        String tempNum = num + "";
        char[] numChars = tempNum.toCharArray();

        String tempStr = "";
        int inc = units.length - numChars.length;
        int index;
        for (int i = 0; i < numChars.length; i++) {
            if (numChars[i] != '0') {
                // A two-digit number whose tens digit is 1 drops the 一, so 15 becomes "十五".
                if (numChars.length == 2 && i == 0 && numChars[i] == '1') {
                    index = i + inc;
                    tempStr = tempStr + units[index];
                } else {
                    tempStr = tempStr + numberCharArab2CN(numChars[i]) + units[i + inc];
                }
            } else {
                tempStr = tempStr + numberCharArab2CN(numChars[i]);
            }
        }

        // Each zero digit added one 零 without a unit, so 1005 first reads "一千零零五". Runs are folded
        // to a single 零 and a trailing one removed, so 1200 ends as "一千二百".
        tempStr = tempStr.replaceAll(numZero + "+", "" + numZero);
        tempStr = tempStr.replaceAll(numZero + "$", "");

        return tempStr;
    }

    /**
     * 计算一个4位汉字数字的整数表示
     * @param numberCN
     * @return
     */
    private static String numberKCN2Arab(String numberCN) {
        String tempNum;
        // Returns four digits, thousands first, or an empty string for empty input, which then
        // adds no digits to the joined number.
        if ("".equals(numberCN)) {
            tempNum = "";
        } else {
            int[] nums = new int[4];
            int tempNumInt;
            char tempNumChar;
            if (numberCN != null) {
                // Each unit's digit is the character just before its first occurrence. idx > 0
                // requires such a character, so the empty ones unit, found at index 0, is never
                // used here and a leading 十 adds nothing.
                for (int i = 0; i < units.length; i++) {
                    int idx = numberCN.indexOf(units[i]);
                    if (idx > 0) {
                        tempNumChar = numberCN.charAt(idx - 1);
                        tempNumInt = numberCharCN2Arab(tempNumChar);
                        nums[i] = tempNumInt;
                    }
                }
                // The ones digit comes from the last character; when that is a unit such as 千 it
                // maps to 0.
                char charAt = numberCN.charAt(numberCN.length() - 1);
                nums[nums.length - 1] = numberCharCN2Arab(charAt);

                // A leading 十 in a one- or two-character group means one ten: "十" gives 0010 and
                // "十五" gives 0015.
                if ((numberCN.length() == 2 || numberCN.length() == 1)
                        && numberCN.charAt(0) == '十') {
                    nums[nums.length - 2] = 1;
                }

            }
            tempNum = "";
            for (int i = 0; i < nums.length; i++) {
                tempNum = tempNum + nums[i];
            }
        }
        return tempNum;
    }


}
