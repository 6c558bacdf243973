package app.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Number of the local calendar day holding the given time, counted from 1970-01-01; the
     * difference of two day numbers is the number of days between them.
     */
    public static int dayOf(long ms) {
        // The zone offset moves day boundaries to local midnight; at UTC+8, 17:00 UTC is 01:00
        // local, already the next day.
        return (int) ((ms + TimeZone.getDefault().getOffset(ms)) / DAY_MS);
    }

    public static String formatDate(long ms) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    public static String formatDateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }
}
