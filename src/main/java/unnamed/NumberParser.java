package unnamed;

import java.util.Arrays;

/**
 * Parses hexadecimal or decimal integers directly from a slice of a char array, without building a
 * String.
 */
public final class NumberParser {
    /**
     * A lookup table indexed by character code; entries not set in the static block stay -1.
     */
    private static int[] HEX_VALUES = new int[128];

    static {
        Arrays.fill(HEX_VALUES, -1);
        HEX_VALUES[48] = 0;
        HEX_VALUES[49] = 1;
        HEX_VALUES[50] = 2;
        HEX_VALUES[51] = 3;
        HEX_VALUES[52] = 4;
        HEX_VALUES[53] = 5;
        HEX_VALUES[54] = 6;
        HEX_VALUES[55] = 7;
        HEX_VALUES[56] = 8;
        HEX_VALUES[57] = 9;
        HEX_VALUES[97] = 10;
        HEX_VALUES[65] = 10;
        HEX_VALUES[66] = 11;
        HEX_VALUES[98] = 11;
        HEX_VALUES[99] = 12;
        HEX_VALUES[67] = 12;
        HEX_VALUES[100] = 13;
        HEX_VALUES[68] = 13;
        HEX_VALUES[101] = 14;
        HEX_VALUES[69] = 14;
        HEX_VALUES[102] = 15;
        HEX_VALUES[70] = 15;
    }

    // returns 0 as soon as a non-hex character is found
    public static final int parseHex(char[] chars, int offset, int length) {
        int result = 0;
        // An empty slice, with length 0, returns 0.
        for (int index = offset; index < offset + length; index++) {
            char c = chars[index];
            if (!((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')))) {
                return 0;
            }
            // The result accumulates as result*16 plus the digit in int arithmetic. Example: "1aF"
            // gives 1, then 26, then 431. More than 8 digits wrap around.
            result = HEX_VALUES[chars[index]] + (result * 16);
        }
        return result;
    }

    public static final int parseDecimal(char[] chars, int offset, int length) {
        int result = 0;
        for (int index = offset; index < offset + length; index++) {
            // Each character minus '0' (48) is added to result*10, with no check on the
            // characters. Example: "42" gives 4, then 42. A non-digit such as '-' adds a wrong
            // value instead of failing.
            result = chars[index] + ((result * 10) - 48);
        }
        return result;
    }
}
