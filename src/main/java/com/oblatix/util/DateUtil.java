package com.oblatix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A short friendly time for a moment in milliseconds: "刚刚", "N分钟前", "N小时前", else
     * "MM-dd HH:mm" (also for times in the future).
     */
    public static String parseDateMessage(long millis) {
        // A time in the future gives a negative diff.
        long diff = System.currentTimeMillis() - millis;
        // 90 s ago gives 1分钟前 because the division rounds down. 3 h 59 min gives 3小时前, and 24 h or
        // more gives the date.
        if (diff < 0 || diff >= DAY) {
            return format(millis, "MM-dd HH:mm");
        } else if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        return diff / HOUR + "小时前";
    }

    /**
     * Formats seconds since the epoch with the given SimpleDateFormat pattern.
     */
    public static String convert(long seconds, String pattern) {
        // Seconds become milliseconds: 1500000000 becomes 1500000000000.
        return format(seconds * 1000, pattern);
    }

    private static String format(long millis, String pattern) {
        // SimpleDateFormat is not thread-safe, so each call gets its own. It uses the device's
        // default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
