/*
 * Parses hexadecimal and decimal digits from strings or char-array slices into int. HEX_VALUES,
 * filled once in the static block, maps each ASCII code to its digit value or -1. The hex parsers
 * test characters with isValidHexChar before indexing the table, so neither a -1 entry nor an
 * index past 127 is reached.
 */
package com.vallenix.android.common.util;

import java.util.Arrays;

public class IntUtils {

    public static int[] HEX_VALUES = new int[128];
    
    static {
        Arrays.fill(HEX_VALUES, -1);
        HEX_VALUES['0'] = 0;
        HEX_VALUES['1'] = 1;
        HEX_VALUES['2'] = 2;
        HEX_VALUES['3'] = 3;
        HEX_VALUES['4'] = 4;
        HEX_VALUES['5'] = 5;
        HEX_VALUES['6'] = 6;
        HEX_VALUES['7'] = 7;
        HEX_VALUES['8'] = 8;
        HEX_VALUES['9'] = 9;
        HEX_VALUES['a'] = 10;
        HEX_VALUES['A'] = 10;
        HEX_VALUES['b'] = 11;
        HEX_VALUES['B'] = 11;
        HEX_VALUES['c'] = 12;
        HEX_VALUES['C'] = 12;
        HEX_VALUES['d'] = 13;
        HEX_VALUES['D'] = 13;
        HEX_VALUES['e'] = 14;
        HEX_VALUES['E'] = 14;
        HEX_VALUES['f'] = 15;
        HEX_VALUES['F'] = 15;
    }

    /**
     * Any invalid character makes the whole result 0, e.g. "1g" gives 0 while "1f" gives 1*16 + 15
     * = 31. More than eight digits wrap as int arithmetic does.
     */
    public static final int parseHexInt(char[] buf, int offset, int count) {
        int value = 0;
        for (int i = offset; i < offset + count; ++i) {
            if (!isValidHexChar(buf[i])) {
                value = 0;
                break;
            }
            value = value * 16 +  HEX_VALUES[buf[i]];
        }
        return value;
    }
    
    /**
     * An empty string is valid and gives 0; null throws NullPointerException from the length
     * check.
     */
    public static final int parseHexInt(String text) {
        int value = 0;
        if (!isValidHexString(text)) {
            value = 0;
        } else {
            for (int i = 0; i < text.length(); ++i) {
                value = value * 16 + HEX_VALUES[text.charAt(i)];
            }
        }
        return value;
    }
    
    public static final boolean isValidHexString(String text) {
        for (int i = 0; i < text.length(); ++i) {
            if (!isValidHexChar(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    public static final boolean isValidHexChar(char c) {
        return (c >= '0' && c <= '9') ||
            (c >= 'a' && c <= 'f') ||
            (c >= 'A' && c <= 'F');
    }

    /**
     * Digits are not checked: each character's offset from '0' is used as is, so "42" gives 4*10 +
     * 2 = 42, and a non-digit adds its raw difference.
     */
    public static final int parseInt(char[] buf, int offset, int count) {
        int value = 0;
        for (int i = offset; i < offset + count; ++i) {
            value = value * 10 +  buf[i] - '0';
        }
        return value;
    }

}
