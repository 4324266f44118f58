/*
 * Formats timestamps and durations as Chinese text, with SimpleDateFormat using the device's
 * default time zone and locale. Durations pick hours, minutes or seconds by size, and relative-day
 * labels are measured from today's local midnight.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeFormatter extends DurationFormatter {
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy.M.d HH:mm").format(new Date(millis));
    }

    public static String formatDateTimeRange(long startMillis, long endMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.M.d HH:mm");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
        // The end keeps only HH:mm, so a range that crosses midnight shows no end date.
        return simpleDateFormat.format(new Date(startMillis)) + "-" + simpleDateFormat2.format(new Date(endMillis));
    }

    public static String formatDuration(long totalSeconds) {
        String format;
        // For example, 125 gives "2分钟", 3600 gives "1小时", 3725 gives "1小时2分钟", and 3630 gives
        // "1小时30秒".
        if (totalSeconds < 3600) {
            format = formatMinutesOrSeconds(totalSeconds);
        } else {
            format = String.format("%s小时", Long.valueOf(totalSeconds / 3600));
            if (totalSeconds % 3600 != 0) {
                format = format + formatMinutesOrSeconds(totalSeconds % 3600);
            }
        }
        return format;
    }

    public static String formatMinutesOrSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are floored, so 119 reads "1分钟", and negative input is clamped to "0秒".
        return seconds < 60 ? String.format("%s秒", Long.valueOf(seconds)) :
                String.format("%s分钟", Long.valueOf(seconds / 60));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy.M.d").format(new Date(millis));
    }

    public static String formatRelativeDay(long millis) {
        Calendar instance = Calendar.getInstance();
        // Fields 11 to 14 are Calendar's HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
        // timeInMillis becomes today's local midnight.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        long timeInMillis = instance.getTimeInMillis();
        // The constants are 3, 2 and 1 days in milliseconds. A time from midnight two days ahead
        // up to three days ahead reads "后天", and anything three days ahead or later shows the
        // month and day.
        if (millis >= 259200000 + timeInMillis) {
            return new SimpleDateFormat("M月d日").format(new Date(millis));
        } else if (millis >= 172800000 + timeInMillis) {
            return "后天";
        } else if (millis >= timeInMillis + 86400000) {
            return "明天";
        } else {
            if (millis > timeInMillis) {
                return "今天";
            }
            if (millis > timeInMillis - 86400000) {
                return "昨天";
            }
            return new SimpleDateFormat("M月d日").format(new Date(millis));
        }
    }
}
