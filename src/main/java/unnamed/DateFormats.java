/*
 * Formats epoch milliseconds into a date-time text using static SimpleDateFormat instances shared
 * by all callers. The formatters use the default locale and time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormats {
    /**
     * Pattern with Chinese year, month and day characters followed by 24-hour time. The other
     * field uses the same order with dots between the date parts.
     */
    private static final SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat dottedDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        new SimpleDateFormat("HH:mm");
        new SimpleDateFormat("MM-dd HH:mm");
        new SimpleDateFormat("yyyy年MM月dd日");
        int[] monthDayBoundaries = {119, 218, 320, 419, 520, 621, 722, 822, 922, 1023, 1122, 1221};
    }

    public static String formatChineseDateTime(long time) {
        return chineseDateTimeFormat.format(new Date(time));
    }

    public static String formatDottedDateTime(long time) {
        return dottedDateTimeFormat.format(new Date(time));
    }
}
