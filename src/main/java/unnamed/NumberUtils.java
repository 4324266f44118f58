package unnamed;

/**
 * Number parsing that falls back to a default instead of throwing, and Chinese numerals.
 */
public final class NumberUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private NumberUtils() {
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number in s, or 0. */
    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    public static long parseLong(String s, long defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number in s, or 0. */
    public static long parseLong(String s) {
        return parseLong(s, 0);
    }

    /**
     * The number in Chinese numerals, for example 3 gives "三", 12 "十二" and 40 "四十"; numbers
     * outside 0 to 99 are written in digits.
     */
    public static String format(int n) {
        if (n < 0 || n > 99) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
