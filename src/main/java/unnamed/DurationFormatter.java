/*
 * Turns a count of seconds into zero-padded minutes and seconds text, such as 125 giving "02:05".
 */
package unnamed;

import java.text.SimpleDateFormat;

public class DurationFormatter {
    static {
        new SimpleDateFormat("yyyy-M-d");
    }

    public static String formatMinutesSeconds(int i) {
        int minutes = i / 60;
        int seconds = i % 60;
        // Long durations are capped, so anything of 1000 minutes or more shows "999:59".
        if (minutes > 999) {
            minutes = 999;
            seconds = 59;
        }
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }
}
