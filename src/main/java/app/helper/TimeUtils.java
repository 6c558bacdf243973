/*
 * Formats a duration in milliseconds as a clock string, showing hours only when there are any.
 */
package app.helper;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    public static String formatDuration(long milliseconds) {
        String result = "00:00";
        // Zero, negative values and durations at or beyond DateUtils.DAY_MS all show "00:00".
        if (milliseconds <= 0 || milliseconds >= DateUtils.DAY_MS) {
            return result;
        }
        StringBuilder sb = new StringBuilder();
        Formatter mFormatter = new Formatter(sb, Locale.getDefault());
        // Example: 3725000 ms is 3725 s, which gives "1:02:05"; 65000 ms gives "01:05". Sub-second
        // remainders are truncated.
        long secondsTotal = milliseconds / 1000;
        int seconds = (int) (secondsTotal % 60);
        int minutes = (int) ((secondsTotal / 60) % 60);
        int hours = (int) (secondsTotal / 3600);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)).toString() : mFormatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
    }
}
