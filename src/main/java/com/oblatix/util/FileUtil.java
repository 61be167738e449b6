package com.oblatix.util;

import java.util.Locale;

public class FileUtil {
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * Formats a byte count as KB, MB or GB with two decimals; zero is "0KB".
     */
    public static String formatFileSize(long bytes) {
        // Under 1 MB the size shows in KB: 512 gives 0.50KB and 1048576 gives 1.00MB.
        if (bytes == 0) {
            return "0KB";
        } else if (bytes < MB) {
            // Locale.US keeps the decimal mark a dot on every device.
            return String.format(Locale.US, "%.2fKB", (double) bytes / KB);
        } else if (bytes < GB) {
            return String.format(Locale.US, "%.2fMB", (double) bytes / MB);
        }
        return String.format(Locale.US, "%.2fGB", (double) bytes / GB);
    }
}
