package com.vallenix.android.common.util;

/**
 * Number formatting.
 */
public class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Writes 0 to 99 in Chinese numerals, e.g. 3 gives 三, 10 gives 十, 21 gives 二十一; other
     * numbers are written in Arabic digits.
     */
    public static String numberArab2CN(int number) {
        if (number < 0 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
